/*
 * Opens CityforWeizhang for a result with request code 3, passing the city field's current text as
 * the citytv extra only when that text is not empty.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.StringUtils;

class CityClickListener implements View.OnClickListener {
	final AddweizhangActivity activity;

	CityClickListener(final AddweizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity, CityforWeizhang.class);
		if (!StringUtils.isEmpty(activity.cityText.getText().toString())) {
			intent.putExtra("citytv", activity.cityText.getText()
					.toString());
		}
		activity.startActivityForResult(intent,
				3);
	}
}
