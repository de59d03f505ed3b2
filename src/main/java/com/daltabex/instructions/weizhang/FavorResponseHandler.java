/*
 * Shows the outcome of a favourite request as a tip: a server-failure tip on error, otherwise a
 * tip chosen by the flag given at construction.
 */
package com.daltabex.instructions.weizhang;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class FavorResponseHandler extends AsyncHttpResponseHandler {
	final InsDescActivity activity;
	/**
	 * Picks which of the two success tips is shown.
	 */
	private final boolean isFav;

	FavorResponseHandler(InsDescActivity activity, boolean isFav) {
		this.activity = activity;
		this.isFav = isFav;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.showTips(R.string.failed_server);
	}

	@Override
	public void onSuccess(String content) {
		if (!isFav) {
			activity.showTips(R.string.ins_setting_nofavor);
		} else {
			activity.showTips(R.string.ins_setting_isfavor);
		}
	}
}
