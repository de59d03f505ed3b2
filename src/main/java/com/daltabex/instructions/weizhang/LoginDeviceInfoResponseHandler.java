/*
 * Handles the response to the device-info report sent from the login screen. On success it stores
 * the returned value and the device constants through DataUtils.setDiver. Every outcome ends in
 * onDeviceInfoReported.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.Constants;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

class LoginDeviceInfoResponseHandler extends AsyncHttpResponseHandler {
    
    final LoginActivity activity;

    LoginDeviceInfoResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // A failure still calls onDeviceInfoReported, so the login flow goes on without stored
        // device data.
        activity.onDeviceInfoReported();
    }
    
    @Override
    public void onSuccess(String responseBody) {
        Result<String> obj = JsonUtils.getResult(responseBody, String.class);
        // A null result skips storage but still reaches onDeviceInfoReported. getValue is saved
        // under PHOTO_ID, and the other values come from Constants.
        if (obj != null) {
            DataUtils.setDiver(DataUtils.PHOTO_ID, obj.getValue());
            DataUtils.setDiver(DataUtils.IMEI, Constants.IMEI);
            DataUtils.setDiver(DataUtils.DEVICE, Constants.DEVICE);
            DataUtils.setDiver(DataUtils.VERSION, Constants.VERSION);
            DataUtils.setDiver(DataUtils.CHANNEL, Constants.CHANNEL);
            DataUtils.setDiver(DataUtils.OS, Constants.OS);
            DataUtils.setDiver(DataUtils.TOKEN, Constants.TOKEN);
        }
        activity.onDeviceInfoReported();
    }
}
