/*
 * Response handler for device activation during registration. On success it saves the returned
 * value as PHOTO_ID and stores the Constants device fields through DataUtils, then continues with
 * register. On failure it shows the failed_server tip and dismisses the progress dialog without
 * registering.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.Constants;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 设备激活响应
 */
class RegistDeviceInfoHandler extends AsyncHttpResponseHandler {
    final RegistActivity activity;

    RegistDeviceInfoHandler(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.showTips(R.string.failed_server);
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        Result<String> result = JsonUtils.getResult(content, String.class);
        // register runs even when the result is null, in which case nothing is stored first.
        if (result != null) {
            DataUtils.setDiver(DataUtils.PHOTO_ID, result.getValue());
            DataUtils.setDiver(DataUtils.IMEI, Constants.IMEI);
            DataUtils.setDiver(DataUtils.DEVICE, Constants.DEVICE);
            DataUtils.setDiver(DataUtils.VERSION, Constants.VERSION);
            DataUtils.setDiver(DataUtils.CHANNEL, Constants.CHANNEL);
            DataUtils.setDiver(DataUtils.OS, Constants.OS);
            DataUtils.setDiver(DataUtils.TOKEN, Constants.TOKEN);
        }
        activity.register();
    }
}
