/*
 * Keeps GalleryActivity's position field equal to the page the user settles on in its ViewPager;
 * scroll offsets and scroll-state changes are ignored.
 */
package com.daltabex.instructions.weizhang;

import android.support.v4.view.ViewPager;

/**
 * 记录预览页的当前页
 */
class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
	final GalleryActivity activity;

	GalleryPageChangeListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The activity's field is written directly, so anything that reads position later sees
		// this page.
		activity.position = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
