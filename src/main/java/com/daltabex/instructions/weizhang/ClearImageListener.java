package com.daltabex.instructions.weizhang;

import android.view.View;

class ClearImageListener implements View.OnClickListener {
	final CommitActivity activity;

	ClearImageListener(CommitActivity commitActivity) {
		activity = commitActivity;
	}

	@Override
	public void onClick(View v) {
		activity.carSeries = null;
		activity.refreshCarView();
	}
}
