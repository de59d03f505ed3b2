/*
 * Handles the reply to the final submit from CommitActivity. The progress dialog closes on both
 * success and failure. A reply of 1 clears the draft file, the picked photos and the saved
 * message, then finishes with RESULT_OK.
 */
package com.daltabex.instructions.weizhang;

import android.app.Activity;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.photo.util.SelectedPhotos;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CommitResponseHandler extends AsyncHttpResponseHandler {
	final CommitActivity activity;

	CommitResponseHandler(CommitActivity commitActivity) {
		activity = commitActivity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.closeProgressDialog();
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String content) {
		activity.closeProgressDialog();
		Integer i = JsonUtils.getResultObject(activity, content, Integer.class);
		// A null parse result does nothing more here; any number other than 1 shows the send-error
		// tip.
		if (i != null) {
			if (i.intValue() == 1) {
				activity.clearFile();
				SelectedPhotos.selectedItems.clear();
				OverAllVariable.Commit_message = null;
				CommitActivity.keepDraft = true;
				activity.setResult(Activity.RESULT_OK, activity.getIntent());
				activity.finish();
			} else {
				activity.showTips(R.string.ins_tips_send_err);
			}
		}
	}
}
