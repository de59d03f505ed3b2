/*
 * Opens the user screen from the category screen on tap, with no extras and no result expected.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

final class OpenUserClickListener implements View.OnClickListener {
	final InsCateCommonActivity activity;

	OpenUserClickListener(InsCateCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, UserActivity.class);
		activity.startActivity(intent);
	}
}
