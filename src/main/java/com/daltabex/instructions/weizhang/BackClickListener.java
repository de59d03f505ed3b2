/*
 * Closes the detail screen on a back tap, first reading the favourite state when the launching
 * intent carries an "s" extra.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final InsDescActivity activity;

	BackClickListener(InsDescActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.getIntent().getSerializableExtra("s") != null) {
			activity.forumView.getFav();
		}
		activity.finish();
	}
}
