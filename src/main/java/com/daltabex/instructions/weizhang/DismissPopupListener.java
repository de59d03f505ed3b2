/*
 * Closes the CommitActivity image popup and clears the animation on its content, the same steps as
 * CancelPopupListener.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {
	final CommitActivity activity;

	DismissPopupListener(CommitActivity commitActivity) {
		activity = commitActivity;
	}

	@Override
	public void onClick(View v) {
		activity.imagePopup.dismiss();
		activity.popupContent.clearAnimation();
	}
}
