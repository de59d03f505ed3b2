package com.daltabex.instructions.weizhang;

import android.view.View;
import android.widget.AdapterView;

import com.daltabex.instructions.model.WzCarSize;

class CarSizeItemClickListener implements AdapterView.OnItemClickListener {
	final AddweizhangActivity activity;

	CarSizeItemClickListener(final AddweizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
		activity.carSizeText.setText(((WzCarSize) activity.carSizes.get(arg2)).getName());
		activity.popupWindow.dismiss();
	}
}
