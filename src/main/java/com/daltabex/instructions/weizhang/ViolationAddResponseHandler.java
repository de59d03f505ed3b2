/*
 * Reports the result of the add request for AddweizhangActivity: a network failure sets
 * requestFailed, and a reply that parses to a non-null Integer calls onAddSuccess.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class ViolationAddResponseHandler extends AsyncHttpResponseHandler {
	final AddweizhangActivity activity;

	ViolationAddResponseHandler(AddweizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		this.activity.requestFailed = true;
	}

	@Override
	public void onSuccess(String content) {
		if (JsonUtils.getResultObject(activity, content, Integer.class) != null) activity.onAddSuccess();
	}
}
