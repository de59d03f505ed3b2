/*
 * Moves to the next reply page and loads it with mode 1, which ForumReplyResponseHandler treats as
 * appending.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.widget.RefreshListView;

final class InsDescLoadMoreListener implements RefreshListView.OnStartListener
{
	final InsDescActivity activity;
	
	InsDescLoadMoreListener(InsDescActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.page++;
		activity.loadPlazaContent(1);
	}
}
