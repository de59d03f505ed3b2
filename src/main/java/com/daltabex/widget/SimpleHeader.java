/*
 * Pull-refresh header indicator; showing with a height first sets its text view's height, then
 * shows the message.
 */
package com.daltabex.widget;

import android.content.Context;

/**
 * 下拉刷新头
 */
public class SimpleHeader extends Indicator {

	public SimpleHeader(Context context) {
		super(context);
	}

	public void setTextColor(int color) {
		text.setTextColor(color);
	}

	void show(String message, int height) {
		text.setHeight(height);
		show(message);
	}
}
