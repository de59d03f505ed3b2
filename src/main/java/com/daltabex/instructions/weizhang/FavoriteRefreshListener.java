/*
 * Resets the activity's page to 0 and calls loadFavorites with 0, whereas load-more passes 1.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.widget.RefreshListView;

/**
 * 下拉刷新监听
 */
class FavoriteRefreshListener implements RefreshListView.OnStartListener {
	final FavoriteActivity activity;

	FavoriteRefreshListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.page = 0;
		activity.loadFavorites(0);
	}

}
