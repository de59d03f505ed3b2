/*
 * Closes AddweizhangActivity's popup window when the bound view is tapped, whatever that popup
 * currently holds.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final AddweizhangActivity activity;

	DismissClickListener(final AddweizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.popupWindow.dismiss();
	}
}
