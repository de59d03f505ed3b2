/*
 * Click listener that closes the navigation page by finishing its activity.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

/**
 * 关闭按钮点击监听器
 */
class NavCloseClickListener implements View.OnClickListener {
    
    final NavActivity activity;

    NavCloseClickListener(NavActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
