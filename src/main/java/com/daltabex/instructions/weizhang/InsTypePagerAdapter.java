/*
 * Pager adapter whose pages are fragments cached in the activity's fragments array. getItem builds
 * a page the first time it is requested: ITypeTileFragment when the category's flag is 1,
 * ITypeFragment otherwise, each given the category and the type at the same position.
 */
package com.daltabex.instructions.weizhang;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.daltabex.instructions.s83.fragment.ITypeFragment;
import com.daltabex.instructions.s83.fragment.ITypeTileFragment;

/**
 * 车型页面PagerAdapter
 */
public class InsTypePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    
    final InsTypeActivity activity;
    
    public InsTypePagerAdapter(InsTypeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
    
    @Override
    public Fragment getItem(int position) {
        if (activity.fragments[position] == null) {
            activity.fragments[position] = activity.category.getFlag() == 1 ? ITypeTileFragment.newInstance(activity.category, activity.typeList.get(position)) : ITypeFragment.newInstance(activity.category, activity.typeList.get(position));
        }
        return activity.fragments[position];
    }
    
    @Override
    public int getCount() {
        // A null fragments array gives zero pages.
        return activity.fragments != null ? activity.fragments.length : 0;
    }
    
}
