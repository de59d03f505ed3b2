/*
 * Applies a fetched page of replies to the detail screen's reply list. With pageType 0 it
 * refreshes: it clears the list, records the page timestamp and puts the attached pinned replies
 * first; any other value appends. On success it then decides whether more pages may load, updates
 * the comment count and the empty or non-empty labels, and notifies the adapter. On failure it
 * stops the matching refresh or load-more spinner and shows a server-failure tip.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.Page;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

final class ForumReplyResponseHandler extends AsyncHttpResponseHandler {
	final InsDescActivity activity;
	// 0 = refresh, otherwise load more
	private final int pageType;

	ForumReplyResponseHandler(InsDescActivity activity, int pageType) {
		this.activity = activity;
		this.pageType = pageType;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (this.pageType == 0) {
			activity.listView.setRefreshSuccess();
		} else {
			activity.listView.stopLoadMore();
		}
		activity.showTips(R.string.failed_server);
	}

	@Override
	public void onSuccess(String content) {
		Result ret = JsonUtils.getResult(content, new ForumReplyPageTypeToken(this).getType());
		if (ret.getState() == 1) {
			Page page = (Page) ret.getValue();
			List<ForumReplyView> result = (List<ForumReplyView>) page.getResult();
			if (this.pageType == 0) {
				activity.listView.setRefreshSuccess();
				activity.replies.clear();
				activity.lastTime = page.getTimestamp();
				if (ret.getAttach() != null) {
					activity.topReply = (List<ForumReplyView>) JsonUtils.json2bean(ret.getAttach().toString(), new ForumReplyListTypeToken(this).getType());
					// The pinned list is added as one element, not spread out, so after a refresh
					// it takes a single slot ahead of the page's items.
					activity.replies.add(activity.topReply);
				}
			} 
			if (result != null) {
				if (!result.isEmpty()) {
					activity.replies.addAll(result);
				}
			}
			// Loading stops on the last page or a short page; e.g. pageSize 10 with 7 results
			// stops, while 10 results leaves load-more on.
			if ((activity.page == page.getPageTotal()) || (result == null) || (result.size() < page.getPageSize())) {
				activity.listView.stopLoadMore();
			} else {
				activity.listView.setFootable(activity.footer);
				activity.listView.startLoadMore();
			}
			if (activity.commentText != null) {
				activity.commentText.setText("评论  " + page.getCount());
			}
			if (activity.replyLabel != null) {
				// Both labels treat one entry or fewer as empty, matching the single slot the
				// pinned list takes on refresh.
				activity.replyLabel.setVisibility((activity.replies.size() <= 1) ? View.GONE : View.VISIBLE);
			}
			if (activity.noReplyText != null) {
				activity.noReplyText.setVisibility((activity.replies.size() > 1) ? View.GONE : View.VISIBLE);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
