/*
 * Opens CarChoiseActivity from AddweizhangActivity for a result; request code 2 is what the
 * returned result carries to tell it apart from other requests.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

class AddweizhangCarChoiceClickListener implements View.OnClickListener {
	final AddweizhangActivity activity;

	AddweizhangCarChoiceClickListener(final AddweizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity, CarChoiseActivity.class);
		activity.startActivityForResult(intent, 2);
	}
}
