/*
 * Response handler that turns a city name from a coordinate lookup into a city code for
 * registration. Both outcomes mark regionLookupDone and call register when pendingRegister is set.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 根据经纬度查询城市名请求响应
 */
class RegionLookupHandler extends AsyncHttpResponseHandler {
    final RegistActivity activity;

    RegionLookupHandler(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.regionLookupDone = true;
        if (activity.pendingRegister)
            activity.register();
    }

    @Override
    public void onSuccess(String content) {
        activity.regionLookupDone = true;
        Result<String> result = JsonUtils.getResult(content, String.class);
        if (result.getState() == 1) {
            if (!StringUtils.isEmpty(result.getValue())) {
                String value = result.getValue().trim();
                // cityNames and cityCodes are parallel arrays. A code is taken for each name found
                // in the trimmed value, so the last match wins. If nothing matches, cityPk keeps
                // its previous value.
                for (int i = 0; i < activity.cityNames.length; i++) {
                    if (value.contains(activity.cityNames[i])) {
                        activity.cityPk = activity.cityCodes[i];
                    }
                }
            }
        }
        if (activity.pendingRegister)
            activity.register();
    }
}
