/*
 * Opens SeeWeizhangActivity for the tapped car. The car is stored in OverAllVariable.usercarwz and
 * passed as the wzc extra, and its position goes as the num extra.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daltabex.common.OverAllVariable;

class ViolationCarItemClickListener implements AdapterView.OnItemClickListener {
	final ViolationActivity activity;

	ViolationCarItemClickListener(final ViolationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		OverAllVariable.usercarwz = activity.cars.get(position);
		final Intent i = new Intent(activity, SeeWeizhangActivity.class);
		i.putExtra("wzc", activity.cars.get(position));
		// The position travels as a String, so 2 becomes "2".
		i.putExtra("num", position + "");
		activity.startActivity(i);
	}
}
