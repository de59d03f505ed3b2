/*
 * Copies each newly selected ViewPager page into ImagePagerActivity's currentIndex, so the
 * activity always knows which image is showing; the other pager callbacks do nothing.
 */
package com.daltabex.instructions.weizhang;

import android.support.v4.view.ViewPager;

/**
 * 图像查看翻页, 记录当前图片序号
 */
final class ImagePagerPageChangeListener implements ViewPager.OnPageChangeListener {
	final ImagePagerActivity activity;

	ImagePagerPageChangeListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The pager position is stored unchanged as the image index, counting from 0.
		activity.currentIndex = position;
	}
}
