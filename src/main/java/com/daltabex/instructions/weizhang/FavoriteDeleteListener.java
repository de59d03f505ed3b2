/*
 * Slide-button handler for the favorites list that passes the swiped row's position to the
 * activity's deleteFavorite.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.widget.SlideCutListView;

class FavoriteDeleteListener implements SlideCutListView.OnClickSlideButton{
	final FavoriteActivity activity;
	FavoriteDeleteListener(FavoriteActivity activity){
		this.activity=activity;
	}
	@Override
	public void onDeleteButton(int position) {
		activity.deleteFavorite(position);
	}

}
