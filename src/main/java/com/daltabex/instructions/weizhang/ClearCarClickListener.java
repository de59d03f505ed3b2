/*
 * Clears the chosen car series on CommitActivity and redraws the car view to show that nothing is
 * chosen.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

class ClearCarClickListener implements View.OnClickListener {
	final CommitActivity activity;

	ClearCarClickListener(CommitActivity commitActivity) {
		activity = commitActivity;
	}

	@Override
	public void onClick(View v) {
		activity.carSeries = null;
		activity.refreshCarView();
	}
}
