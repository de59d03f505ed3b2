/*
 * Drops this session's photo picks and goes to CommitActivity: each photo in pickedPhotos is
 * removed from the shared selection, every activity recorded in ActivityStack is finished, then
 * the album's shared intent is retargeted and started.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

import com.daltabex.common.OverAllVariable;
import com.daltabex.photo.util.ActivityStack;
import com.daltabex.photo.util.SelectedPhotos;

class AlbumClearClickListener implements View.OnClickListener {
	final AlbumActivity activity;

	AlbumClearClickListener(final AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Only photos listed in pickedPhotos leave selectedItems, so selections made before this
		// session stay selected.
		if (OverAllVariable.pickedPhotos != null) {
			for (int i = 0; i < OverAllVariable.pickedPhotos.size(); i++) {
				SelectedPhotos.selectedItems.remove(OverAllVariable.pickedPhotos.get(i));
			}
			OverAllVariable.pickedPhotos.clear();
		}
		if (ActivityStack.activities != null) {
			for (int i = 0; i < ActivityStack.activities.size(); i++) {
				ActivityStack.activities.get(i).finish();
			}
		}
		activity.intent.setClass(activity.context, CommitActivity.class);
		activity.startActivity(activity.intent);
	}
}
