/*
 * Resets to page 1 and loads replies with mode 0, the mode ForumReplyResponseHandler treats as a
 * refresh.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.widget.RefreshListView;

final class InsDescRefreshListener implements RefreshListView.OnStartListener
{
	final InsDescActivity activity;
	
	InsDescRefreshListener(InsDescActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.page = 1;
		activity.loadPlazaContent(0);
	}
}
