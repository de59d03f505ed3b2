/*
 * Handles the server reply to a nickname save. Only a result that parses to 1 writes the edited
 * nickname into the user, stores the user through DataUtils, and returns the name as the n extra
 * with RESULT_OK before UserNickActivity finishes; any other reply leaves the screen open.
 */
package com.daltabex.instructions.weizhang;

import android.app.Activity;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class NicknameSaveHandler extends AsyncHttpResponseHandler {
	final UserNickActivity activity;

	NicknameSaveHandler(final UserNickActivity activity) {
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
			activity.user.setName(activity.nickEdit.getText().toString());
			DataUtils.setUser(activity.user);
			activity.getIntent().putExtra("n", activity.user.getName());
			activity.setResult(Activity.RESULT_OK, activity.getIntent());
			activity.finish();
		}
	}
}
