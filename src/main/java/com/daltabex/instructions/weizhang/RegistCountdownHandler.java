/*
 * Handler for the registration code countdown display, running on the looper of the thread that
 * creates it. Message 0 shows the seconds left in RegistActivity.countdown on gcodeText. Message 1
 * resets countdown to 60, allows sending again and restores the button label.
 */
package com.daltabex.instructions.weizhang;

import android.os.Handler;
import android.os.Message;

/**
 * 获取验证码倒计时
 */
class RegistCountdownHandler extends Handler {
    final RegistActivity activity;

    RegistCountdownHandler(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.gcodeText.setText(activity.getResources().getString(
                        R.string.ins_button_second, RegistActivity.countdown));
                break;

            case 1:
                RegistActivity.countdown = 60;
                activity.canSendVcode = true;
                activity.gcodeText.setText(R.string.ins_button_vcode);
                break;
        }
    }
}
