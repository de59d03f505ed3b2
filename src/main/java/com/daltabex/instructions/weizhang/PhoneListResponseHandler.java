/*
 * Parses the help phone reply into a list of Phone using PhoneListType. When that yields a list,
 * it replaces the activity's phones and redraws the list view; failures only call the base
 * handler.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class PhoneListResponseHandler extends AsyncHttpResponseHandler {
    final HelpPhoneActivity activity;
    
    PhoneListResponseHandler(HelpPhoneActivity activity){
        this.activity=activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String response) {
        List result = (List) JsonUtils.getResultObject(activity, response, new PhoneListType(this).getType());
        if (result != null) {
            activity.phones = result;
            activity.listView.invalidateViews();
        }
    }
}
