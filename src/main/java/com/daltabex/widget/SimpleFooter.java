/*
 * Load-more footer indicator; it adds nothing to Indicator.
 */
package com.daltabex.widget;

import android.content.Context;

/**
 * 加载更多
 */
public class SimpleFooter extends Indicator {

	public SimpleFooter(Context context) {
		super(context);
	}
}
