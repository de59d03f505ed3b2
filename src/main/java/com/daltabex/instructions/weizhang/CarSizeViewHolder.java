/*
 * Caches a car-size row's text view so recycled rows skip findViewById.
 */
package com.daltabex.instructions.weizhang;

import android.widget.TextView;

class CarSizeViewHolder {

	TextView itemText;

	final AddweizhangActivity activity;

	CarSizeViewHolder(final AddweizhangActivity activity) {
		this.activity = activity;
	}

}
