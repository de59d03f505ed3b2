/*
 * Cancel button of the crop screen; it closes the screen without setting a result.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

class CropCancelListener implements View.OnClickListener {
	final CutImgActivity activity;

	CropCancelListener(CutImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
