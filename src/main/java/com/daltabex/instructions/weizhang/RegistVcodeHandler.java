/*
 * Response handler for a registration verification code request. On failure it shows the
 * failed_server tip, and both paths dismiss the progress dialog. A non-null String result starts
 * the resend countdown and shows the ins_tips_vcode_finish tip.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 验证码请求响应
 */
class RegistVcodeHandler extends AsyncHttpResponseHandler {
	final RegistActivity activity;

	RegistVcodeHandler(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.showTips(R.string.failed_server);
		activity.progressDialog.dismiss();
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String content) {
		String result = JsonUtils.getResultObject(activity, content,
				String.class);
		activity.progressDialog.dismiss();
		if (result != null) {
			activity.startCountdown();
			activity.showTips(R.string.ins_tips_vcode_finish);
		}
	}
}
