/*
 * Scroll listener that moves noWeizhangLayout to the activity's getScrollY value, with x at 0, on
 * every list scroll event. Changes in scroll state are ignored.
 */
package com.daltabex.instructions.weizhang;

import android.widget.AbsListView;

import com.daltabex.widget.RefreshListView;

class WeizhangScrollListener implements RefreshListView.OnScrollListener {
	final SeeWeizhangActivity activity;

	WeizhangScrollListener(SeeWeizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.noWeizhangLayout.scrollTo(0, activity.getScrollY());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
