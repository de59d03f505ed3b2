/*
 * Calls sendVcode on click only while canSendVcode is true, which CountdownHandler restores when
 * its countdown ends.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

// 验证码按钮点击事件监听器
class VcodeClickListener implements View.OnClickListener {
    
    final PasswordActivity activity;
    
    VcodeClickListener(PasswordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.canSendVcode) {
            activity.sendVcode();
        }
    }
}
