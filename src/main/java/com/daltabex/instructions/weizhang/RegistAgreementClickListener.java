/*
 * Click handler that opens WebActivity with type "regist" to show the user agreement. It does so
 * only when HttpUtils reports an internet connection; otherwise a tap does nothing.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.HttpUtils;

/**
 * 用户协议点击事件
 */
class RegistAgreementClickListener implements View.OnClickListener {
    final RegistActivity activity;

    RegistAgreementClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (HttpUtils.isConnectInternet(activity)) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("type", "regist");
            activity.startActivity(intent);
        }
    }
}
