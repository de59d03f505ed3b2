/*
 * Closes the keyboard on every tap, then sends the form through sendMessage only when canSubmit is
 * true.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final AddweizhangActivity activity;

	SubmitClickListener(final AddweizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.clossInput();
		if (activity.canSubmit == false) {
			return;
		} else {
			activity.sendMessage();

		}
	}
}
