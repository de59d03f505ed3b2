/*
 * Builds a centred TextView, with a round dot drawn to the left of its text, inside a horizontally
 * centred LinearLayout that callers add as view. show sets the message and makes the text visible,
 * hide sets it to GONE, and setCircleColor recolours the dot.
 */
package com.daltabex.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 刷新头和加载脚共用: 一个圆点加一行文字, 隐藏时高度为0
 */
class Indicator {
	final LinearLayout view;
	final TextView text;
	private final GradientDrawable circle = new GradientDrawable();

	Indicator(Context context) {
		// 10 dp in pixels; at density 3 this is 30 px, used as the dot diameter, the vertical
		// padding and the gap between dot and text.
		int size = (int) (10 * context.getResources().getDisplayMetrics().density);
		circle.setShape(GradientDrawable.OVAL);
		circle.setSize(size, size);
		text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, size, 0, size);
		text.setCompoundDrawablePadding(size);
		// The same GradientDrawable instance stays attached, so later setCircleColor calls
		// recolour the visible dot directly.
		text.setCompoundDrawablesWithIntrinsicBounds(circle, null, null, null);
		text.setVisibility(View.GONE);
		view = new LinearLayout(context);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		view.addView(text);
	}

	public void setCircleColor(int color) {
		circle.setColor(color);
	}

	void show(String message) {
		text.setText(message);
		text.setVisibility(View.VISIBLE);
	}

	void hide() {
		text.setVisibility(View.GONE);
	}
}
