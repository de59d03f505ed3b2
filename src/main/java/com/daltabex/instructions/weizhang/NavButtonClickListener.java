/*
 * Click listener that passes each click on the navigation page's button to the activity's
 * handleButtonClick.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

/**
 * 导航页按钮点击监听器
 */
class NavButtonClickListener implements View.OnClickListener {
    
    final NavActivity activity;

    NavButtonClickListener(NavActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.handleButtonClick();
    }
}
