/*
 * Load-more handler: it sets the activity's page to the number of items already loaded, then calls
 * loadFavorites with 1.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.widget.RefreshListView;

class FavoriteLoadMoreListener implements RefreshListView.OnStartListener {
	final FavoriteActivity activity;

	FavoriteLoadMoreListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.page = activity.items.size();
		activity.loadFavorites(1);
	}
}
