/*
 * Handler that drives the password page's verification-code button. Message 0 shows the remaining
 * seconds from the static countdown, and message 1 resets the countdown to 60 and allows sending
 * again.
 */
package com.daltabex.instructions.weizhang;

import android.os.Handler;
import android.os.Message;

// 倒计时Handler
class CountdownHandler extends Handler {
    
    final PasswordActivity activity;

    CountdownHandler(PasswordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case 0:
                activity.vcodeButton.setText(activity.getResources().getString(R.string.ins_button_second, PasswordActivity.countdown));
                break;
            case 1:
                PasswordActivity.countdown = 60;
                activity.canSendVcode = true;
                activity.vcodeButton.setText(R.string.ins_button_vcode);
                break;
        }
    }
}
