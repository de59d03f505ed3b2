/*
 * Passes taps on the help view to AddweizhangActivity.showHelp, which decides what is shown.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
	final AddweizhangActivity activity;

	HelpClickListener(final AddweizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.showHelp();
	}
}
