package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.model.UserCar;

class ViolationCarItemClickListener implements AdapterView.OnItemClickListener {
	final ViolationActivity activity;

	ViolationCarItemClickListener(final ViolationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int position, final long arg3) {
		OverAllVariable.usercarwz = (UserCar) activity.cars.get(position);
		final Intent i = new Intent(activity, SeeWeizhangActivity.class);
		i.putExtra("wzc", (UserCar) activity.cars.get(position));
		i.putExtra("num", position + "");
		activity.startActivity(i);
	}
}
