/*
 * Opens AddweizhangActivity from the violation screen whenever the bound view is tapped, without
 * asking for a result back.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

class AddCarClickListener implements View.OnClickListener {
	final ViolationActivity activity;

	AddCarClickListener(final ViolationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.startActivity(new Intent(activity, AddweizhangActivity.class));
	}
}
