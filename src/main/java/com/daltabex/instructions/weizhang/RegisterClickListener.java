/*
 * Click listener on the login page that opens registration without finishing login, so leaving
 * registration lands back on login.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

/**
 * 注册按钮点击监听器
 */
class RegisterClickListener implements View.OnClickListener {
    
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RegistActivity.class));
    }
}
