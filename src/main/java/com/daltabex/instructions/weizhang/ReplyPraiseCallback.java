/*
 * Handles the server's answer to praising a reply in InsDescActivity. The constructor snapshots
 * the selected reply and its prs value when the request is made. On HTTP failure, or a result
 * whose state is not 1, restore flips that reply's prs and praise count and refreshes the list
 * adapter.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 按顶评论的回调, 失败时恢复按顶前的数值与bool
 */
final class ReplyPraiseCallback extends AsyncHttpResponseHandler {
	final InsDescActivity activity;
	// 按顶的评论及请求时的状态
	private final ForumReplyView reply;
	private final int prs;

	/**
	 * activity.selectedReply must be non-null here, because its prs is read immediately.
	 */
	ReplyPraiseCallback(InsDescActivity activity) {
		this.activity = activity;
		this.reply = activity.selectedReply;
		this.prs = reply.getPrs();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		restore();
	}

	@Override
	public void onSuccess(String content) {
		Result result = JsonUtils.getResult(content, Integer.class);
		if (result == null || result.getState() != 1) {
			restore();
		}
	}

	private void restore() {
		// Does nothing if prs has changed since the request, so a later tap is not undone.
		// Example: with prs 1 and praises 5, replyPraised becomes false, the count becomes 4, and
		// the reply gets prs 0 and 4 praises. A null praise count is treated as 0.
		if (reply.getPrs() == prs) {
			activity.replyPraised = prs == 0;
			activity.replyPraises = (reply.getPraises() == null ? 0 : reply.getPraises()) + (activity.replyPraised ? 1 : -1);
			reply.setPrs(activity.replyPraised ? 1 : 0);
			reply.setPraises(activity.replyPraises);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
