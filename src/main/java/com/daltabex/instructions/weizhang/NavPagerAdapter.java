/*
 * Pager adapter over the activity's prebuilt pageViews list. Each page object is the view itself:
 * it is added to the container when instantiated and removed when destroyed, so isViewFromObject
 * is a plain identity check.
 */
package com.daltabex.instructions.weizhang;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class NavPagerAdapter extends PagerAdapter {
    
    final NavActivity activity;

    NavPagerAdapter(NavActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }
    
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(((View) object));
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This ViewGroup overload removes by position from pageViews; the View overload above
        // removes the object it is passed.
        container.removeView(activity.pageViews.get(position));
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public int getCount() {
        return activity.pageViews.size();
    }
}
