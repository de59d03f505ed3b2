/*
 * Starts photo capture through CommitActivity.photo, then closes the image popup and clears its
 * content animation.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

class TakePhotoListener implements View.OnClickListener {
	final CommitActivity activity;

	TakePhotoListener(CommitActivity commitActivity) {
		activity = commitActivity;
	}

	@Override
	public void onClick(View v) {
		activity.photo();
		activity.imagePopup.dismiss();
		activity.popupContent.clearAnimation();
	}
}
