/*
 * When the loading animation ends, this opens the category page if DataUtils has a stored user, or
 * the login page if not. It then finishes the loading activity so Back does not return to it.
 */
package com.daltabex.instructions.weizhang;

import android.view.animation.Animation;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.model.User;

/**
 * 启动动画监听器
 */
class LoadingAnimationListener implements Animation.AnimationListener {
    
    final LoadingActivity activity;

    LoadingAnimationListener(LoadingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // 如果已登录，则转到车系车型查询页
        User user = DataUtils.getUser();
        if (user != null) {
            activity.openActivity(InsCateCommonActivity.class);
        } else {
            activity.openActivity(LoginActivity.class);
        }
        activity.finish();
    }
    
    /**
     * The repeat and start events need no handling.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }
    
}
