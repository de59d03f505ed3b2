/*
 * Shows AddweizhangActivity's popup at the bottom of the root view after closing the input. It
 * also makes the popup's main view use this same listener.
 */
package com.daltabex.instructions.weizhang;

import android.view.Gravity;
import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
	final AddweizhangActivity activity;

	ShowPopupClickListener(AddweizhangActivity weizhangActivity) {
		activity = weizhangActivity;
	}

	@Override
	public void onClick(View v) {
		activity.popupView.findViewById(R.id.main).setOnClickListener(this);
		activity.clossInput();
		activity.popupWindow.setContentView(activity.popupView);
		activity.popupWindow.showAtLocation(activity.rootView, Gravity.BOTTOM,
				0, 0);
	}
}
