/*
 * Click handler with the same launch as the right-side add button: starts AddweizhangActivity with
 * request code 1, with "type" set to the caller's "num" as a String or to the int -1, and userCar
 * as "wzc".
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

/**
 * 添加违章
 */
class AddWeizhangClickListener implements View.OnClickListener {
	final SeeWeizhangActivity activity;

	AddWeizhangClickListener(SeeWeizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intentCA = new Intent(activity, AddweizhangActivity.class);
		if (activity.getIntent().getSerializableExtra("num") != null) {
			intentCA.putExtra("type", activity.getIntent()
					.getSerializableExtra("num").toString());
		} else {
			intentCA.putExtra("type", -1);
		}
		intentCA.putExtra("wzc", activity.userCar);
		activity.startActivityForResult(intentCA, 1);
	}
}
