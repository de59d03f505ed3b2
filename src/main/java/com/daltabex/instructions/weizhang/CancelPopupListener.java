/*
 * Click handler that closes the CommitActivity image popup and stops any animation running on the
 * popup's content view.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

class CancelPopupListener implements View.OnClickListener {
	final CommitActivity activity;

	CancelPopupListener(CommitActivity commitActivity) {
		activity = commitActivity;
	}

	@Override
	public void onClick(View v) {
		activity.imagePopup.dismiss();
		activity.popupContent.clearAnimation();
	}
}
