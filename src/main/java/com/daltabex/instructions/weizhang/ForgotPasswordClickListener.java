/*
 * Click listener on the login screen that opens the password activity with the flag extra set to
 * 1. It does not finish the login activity, so login stays on the back stack.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

/**
 * 忘记密码按钮点击监听器
 */
class ForgotPasswordClickListener implements View.OnClickListener {
    
    final LoginActivity activity;

    ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PasswordActivity.class);
        intent.putExtra("flag", 1);
        activity.startActivity(intent);
    }
}
