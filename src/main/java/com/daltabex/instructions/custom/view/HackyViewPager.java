/*
 * Subclass of ViewPagerFixed that adds only the two-argument constructor used for XML inflation;
 * all behaviour comes from the parent.
 */
package com.daltabex.instructions.custom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.daltabex.photo.zoom.ViewPagerFixed;

/**
 * 图片可缩放时ViewPager会抛出"pointerIndex out of range", 这里吞掉该异常
 */
public class HackyViewPager extends ViewPagerFixed {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
