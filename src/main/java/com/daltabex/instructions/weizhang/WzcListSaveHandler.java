/*
 * Handles the reply to saving the car list. When the result parses to 1, the shared
 * OverAllVariable.wzclist is pointed at ViolationActivity's current cars; other replies change
 * nothing.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class WzcListSaveHandler extends AsyncHttpResponseHandler {
	final ViolationActivity activity;

	WzcListSaveHandler(final ViolationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(final Throwable error, final String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(final String responseBody) {
		final Integer i = JsonUtils.getResultObject(activity,
				responseBody, Integer.class);
		if (i != null && i == 1) {
			OverAllVariable.wzclist = activity.cars;
		}
	}
}
