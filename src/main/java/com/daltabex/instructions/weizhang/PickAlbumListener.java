/*
 * Opens the album picker from CommitActivity. It first saves any typed message and copies the
 * currently selected photos into pickedPhotos. Then it starts ImageFileActivity with a slide
 * transition and closes the image popup.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.StringUtils;
import com.daltabex.photo.util.SelectedPhotos;

class PickAlbumListener implements View.OnClickListener {
	final CommitActivity activity;

	PickAlbumListener(CommitActivity commitActivity) {
		activity = commitActivity;
	}

	@Override
	public void onClick(View v) {
		// An empty text field keeps whatever message was saved before.
		if(!StringUtils.isEmpty(activity.commitEdit.getText().toString())){
			OverAllVariable.Commit_message=activity.commitEdit.getText().toString();
		}
		// Clearing first makes pickedPhotos an exact copy of the selection rather than an addition
		// to an older list.
		OverAllVariable.pickedPhotos.clear();
		OverAllVariable.pickedPhotos.addAll(SelectedPhotos.selectedItems);
		Intent intent = new Intent(activity, ImageFileActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_translate_in,R.anim.activity_translate_out);
		activity.imagePopup.dismiss();
		activity.popupContent.clearAnimation();
	}
}
