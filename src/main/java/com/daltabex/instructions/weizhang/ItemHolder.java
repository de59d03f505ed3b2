/*
 * Keeps the label view of one CarTypeAdapter row for reuse.
 */
package com.daltabex.instructions.weizhang;

import android.widget.TextView;

class ItemHolder {
	TextView label;

	final CarTypeAdapter adapter;

	ItemHolder(CarTypeAdapter carTypeAdapter) {
		adapter = carTypeAdapter;
	}
}
