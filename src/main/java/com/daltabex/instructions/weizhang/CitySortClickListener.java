/*
 * Shows the province picker popup at the bottom of AddweizhangActivity's root view, after calling
 * showCitysort and closing the keyboard.
 */
package com.daltabex.instructions.weizhang;

import android.view.Gravity;
import android.view.View;

class CitySortClickListener implements View.OnClickListener {
	final AddweizhangActivity activity;

	CitySortClickListener(final AddweizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.showCitysort();// 显示省份选择框
		activity.clossInput();// 关闭系统键盘
		activity.popupWindow.showAtLocation(activity.rootView, Gravity.BOTTOM, 0, 0);
	}
}
