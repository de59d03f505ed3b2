/*
 * Handles the favorites reply for one request; pageType 0 means refresh and any other value means
 * load more. On success it keeps only type 4 cards, updates the footer and the empty view, and
 * notifies the adapter.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.Page;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class FavoriteResponseHandler extends AsyncHttpResponseHandler{
	final FavoriteActivity activity;
	private final int pageType;
	FavoriteResponseHandler(FavoriteActivity activity,int pageType){
		this.activity=activity;
		this.pageType=pageType;
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// The refresh or load-more state that matches this request is ended before the error tip.
		if (pageType == 0) {
			activity.favoriteList.setRefreshSuccess();
		} else {
			activity.favoriteList.stopLoadMore();
		}
		activity.showTips(R.string.failed_server);
	}

	@Override
	public void onSuccess(String response) {
		Result result = JsonUtils.getResult(response,
				new FavoritePageType(this).getType());
		// A state other than 1, or a null result, leaves the list untouched.
		if (result != null && result.getState() == 1) {
			Page p = (Page) result.getValue();
			List<ForumCardView> l = (List<ForumCardView>) p.getResult();
			if (pageType == 0) {	
				activity.favoriteList.setRefreshSuccess();
				// A refresh clears the old items only once a good reply arrives, and it keeps the
				// server timestamp.
				activity.items.clear();
				activity.timestamp = p.getTimestamp();
			}
			if (l != null && !l.isEmpty()) {
				for (int i = 0; i < l.size(); i++) {
					// Cards of other types are dropped, so a full page may add fewer rows.
					if (l.get(i).getType() == 4) {
						activity.items.add(l.get(i));
					}
				}

			}
			// Loading more stops when page equals the page total, the list is null, or fewer than
			// pageSize cards came back; for example, 7 of 10 ends it.
			if (activity.page == p.getPageTotal() || l == null
					|| l.size() < p.getPageSize()) {
				activity.favoriteList.stopLoadMore();
			} else {
				activity.favoriteList.setFootable(activity.footer);
				activity.favoriteList.startLoadMore();
			}
			if (activity.items.size() > 0) {
				activity.emptyLayout.setVisibility(View.GONE);

			} else {
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			
			activity.adapter.notifyDataSetChanged();

		}
	}
}
