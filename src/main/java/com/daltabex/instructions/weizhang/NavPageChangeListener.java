/*
 * Moves the navigation cursor as the pager scrolls. The cursor's last x is kept in the activity's
 * cursorOffset, so each short animation starts where the previous one ended.
 */
package com.daltabex.instructions.weizhang;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class NavPageChangeListener implements ViewPager.OnPageChangeListener {
    
    final NavActivity activity;

    NavPageChangeListener(NavActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Target x is pageWidth times the fractional page; a width of 120 at page 1 with offset
        // 0.5 gives 180.
        float x = activity.pageWidth * (position + positionOffset);
        Animation anim = new TranslateAnimation(activity.cursorOffset, x, 0, 0);
        activity.cursorOffset = x;
        anim.setDuration(30);
        anim.setFillAfter(true);
        activity.cursorView.startAnimation(anim);
    }
    
    @Override
    public void onPageSelected(int position) {
    }
    
}
