/*
 * Fills CarChoiseActivity's car type list from a server response and refreshes its adapter; a null
 * result from JsonUtils leaves both the old list and the view untouched.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.CarType;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class CarTypeListHandler extends AsyncHttpResponseHandler {
	final CarChoiseActivity activity;

	CarTypeListHandler(final CarChoiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(final Throwable error, final String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(final String responseBody) {
		final List<CarType> items = (List<CarType>) JsonUtils.getResultObject(activity, responseBody, new CarTypeListTypeToken(this).getType());
		if (items != null) {
			activity.carTypes = items;
			// The adapter reads carTypes on each call, so this notify is what makes the new list
			// appear.
			activity.adapter.notifyDataSetChanged();
		}
	}
}
