/*
 * Reports the outcome of a favorite-removal request to FavoriteActivity: a tip on success, a
 * reload of the list on failure.
 */
package com.daltabex.instructions.weizhang;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 取消收藏的回调(列表项已先在本地删除)
 */
final class CollectResponseHandler extends AsyncHttpResponseHandler {
	final FavoriteActivity activity;

	CollectResponseHandler(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// 未取消成功, 重新加载列表恢复该项
		activity.loadFavorites(0);
	}

	@Override
	public void onSuccess(String content) {
		activity.showTips(R.string.ins_setting_nofavor);
	}
}
