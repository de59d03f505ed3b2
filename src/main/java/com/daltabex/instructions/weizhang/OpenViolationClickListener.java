/*
 * Opens the violation screen from the category screen on tap, passing no extras and not waiting
 * for a result.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

final class OpenViolationClickListener implements View.OnClickListener {
	final InsCateCommonActivity activity;

	OpenViolationClickListener(InsCateCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ViolationActivity.class);
		activity.startActivity(intent);
	}
}
