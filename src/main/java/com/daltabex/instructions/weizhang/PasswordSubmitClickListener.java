/*
 * Click listener for the password page's submit button that calls the activity's submit method.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

/**
 * 提交按钮点击监听器
 */
class PasswordSubmitClickListener implements View.OnClickListener {
    
    final PasswordActivity activity;

    PasswordSubmitClickListener(PasswordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
