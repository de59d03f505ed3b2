/*
 * Handles the server's answer to praising the main post. praised snapshots the activity's
 * talkPraised when the request is made. On HTTP failure, or a result whose state is not 1, restore
 * rolls the praise back.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 按赞主贴的回调, 失败时恢复按赞前的数值与bool
 */
final class TalkPraiseCallback extends AsyncHttpResponseHandler {
	final InsDescActivity activity;
	// 请求的赞状态
	private final boolean praised;

	TalkPraiseCallback(InsDescActivity activity) {
		this.activity = activity;
		this.praised = activity.talkPraised;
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
		// 服务器上仍是请求前的状态
		activity.wasPraised = !praised;
		// The button, count and text are reverted only if talkPraised still equals the requested
		// state. Example: requested true with 8 praises gives talkPraised false, a count of 7, the
		// plain good icon, and the text "赞  7".
		if (activity.talkPraised == praised) {
			activity.talkPraised = !praised;
			activity.talkPraises += praised ? -1 : 1;
			activity.zanButton.setImageResource(activity.talkPraised ? R.drawable.ins_ico_bottombar_good_r : R.drawable.ins_ico_bottombar_good);
			activity.praiseText.setText("赞  " + activity.talkPraises);
		}
	}
}
