/*
 * Click listener for the login button that just calls the activity's login method.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

/**
 * 登录按钮点击监听器
 */
class LoginClickListener implements View.OnClickListener {
    
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // 登录
        activity.login();
    }
}
