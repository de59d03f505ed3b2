/*
 * Click handler for the code button. It requests a verification code only while canSendVcode is
 * true, so taps during a running countdown are ignored.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

/**
 * 验证码点击响应
 */
class RegistVcodeClickListener implements View.OnClickListener {
    final RegistActivity activity;

    RegistVcodeClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.canSendVcode) {
            activity.requestVcode();
        }
    }
}
