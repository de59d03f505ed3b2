/*
 * Receives the user's car list from the server for ViolationActivity. A response with state 1 and
 * a non-null value replaces the activity's cars and is also stored in OverAllVariable.wzclist. The
 * adapter is notified on every successful reply, even when nothing changed.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.Result;
import com.daltabex.instructions.model.UserCar;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class CarListHandler extends AsyncHttpResponseHandler {
	final ViolationActivity activity;

	CarListHandler(final ViolationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(final Throwable error, final String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(final String responseBody) {
		final Result r = JsonUtils.getResult(responseBody,
				new CarListTypeToken(this).getType());
		if (r.getState() == 1) {
			if (r.getValue() != null) {
				// Empties the old list object before the field is pointed at the new one.
				activity.cars.clear();
				activity.cars = ((List<UserCar>) r.getValue());
				OverAllVariable.wzclist = ((List<UserCar>) r.getValue());
			}
		}
		activity.carAdapter.notifyDataSetChanged();
	}
}
