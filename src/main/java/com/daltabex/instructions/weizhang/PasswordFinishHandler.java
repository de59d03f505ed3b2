/*
 * Response handler for the final password change request. Both failure and success dismiss
 * PasswordActivity's progress dialog. The activity closes only when the response parses to a
 * non-null Integer.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 完成修改密码请求响应
 */
class PasswordFinishHandler extends AsyncHttpResponseHandler {
    final PasswordActivity activity;

    PasswordFinishHandler(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        activity.progressDialog.dismiss();
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        Integer result = JsonUtils.getResultObject(activity, content, Integer.class);
        activity.progressDialog.dismiss();
        if (result != null) {
            activity.finish();
        }
    }
}
