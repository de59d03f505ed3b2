/*
 * Handles the login response. The progress dialog is dismissed on both success and failure. A
 * parsed User is saved with the device constants, then the activity sets RESULT_OK and opens the
 * category page.
 */
package com.daltabex.instructions.weizhang;

import android.app.Activity;
import android.content.Intent;

import com.daltabex.common.Constants;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.User;
import com.loopj.android.http.AsyncHttpResponseHandler;

class LoginResponseHandler extends AsyncHttpResponseHandler {
    
    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(Throwable error, String content) {
        activity.progressDialog.dismiss();
        super.onFailure(error, content);
    }
    
    @Override
    public void onSuccess(String responseBody) {
        // getResultObject is given the activity as well as the body. A null user leaves the login
        // screen open, with nothing more done here.
        User userInfo = JsonUtils.getResultObject(activity, responseBody, User.class);
        activity.progressDialog.dismiss();
        if (userInfo != null) {
            DataUtils.setUser(userInfo);
            DataUtils.setDiver(DataUtils.TOKEN, Constants.TOKEN);
            DataUtils.setDiver(DataUtils.DEVICE, Constants.DEVICE);
            DataUtils.setDiver(DataUtils.OS, Constants.OS);
            DataUtils.setDiver(DataUtils.VERSION, Constants.VERSION);
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            // The category page starts first, then finish closes login and removes it from the
            // back stack.
            activity.startActivity(new Intent(activity, InsCateCommonActivity.class));
            activity.finish();
        }
    }
}
