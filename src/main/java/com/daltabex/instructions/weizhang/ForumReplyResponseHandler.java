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
	private final int page;

	ForumReplyResponseHandler(InsDescActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String content) {
		Result ret = JsonUtils.getResult(content, new ForumReplyPageTypeToken(this).getType());
		if (ret.getState() == 1) {
			Page page = (Page) ret.getValue();
			List<ForumReplyView> result = (List<ForumReplyView>) page.getResult();
			if (this.page == 0) {
				activity.refreshView.setRefreshSuccess();
				activity.replies.clear();
				activity.timestamp = page.getTimestamp();
				if (ret.getAttach() != null) {
					activity.topReply = (List<ForumReplyView>) JsonUtils.json2bean(ret.getAttach().toString(), new ForumReplyListTypeToken(this).getType());
					activity.replies.add(activity.topReply);
				}
			} 
			if (result != null) {
				if (!result.isEmpty()) {
					activity.replies.addAll(result);
				}
			}
			if ((activity.page == page.getPageTotal()) || (result == null) || (result.size() < page.getPageSize())) {
				activity.refreshView.stopLoadMore();
			} else {
				activity.refreshView.setFootable(activity.footerView);
				activity.refreshView.startLoadMore();
			}
			if (activity.commentCount != null) {
				activity.commentCount.setText("评论  " + page.getCount());
			}
			if (activity.topReplyLayout != null) {
				activity.topReplyLayout.setVisibility((activity.replies.size() <= 1) ? View.GONE : View.VISIBLE);
			}
			if (activity.noReplyLayout != null) {
				activity.noReplyLayout.setVisibility((activity.replies.size() > 1) ? View.GONE : View.VISIBLE);
			}
			activity.replyAdapter.notifyDataSetChanged();
		}
	}
}
