/*
 * Copies the tapped car size's name into the size field of AddweizhangActivity and closes its
 * popup, using the position directly as an index into carSizes.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;
import android.widget.AdapterView;

class CarSizeItemClickListener implements AdapterView.OnItemClickListener {
	final AddweizhangActivity activity;

	CarSizeItemClickListener(final AddweizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		activity.sizeText.setText(activity.carSizes.get(position).getName());
		activity.popupWindow.dismiss();
	}
}
