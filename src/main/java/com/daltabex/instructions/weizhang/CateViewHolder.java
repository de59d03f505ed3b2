/*
 * Holds the icon and label views of one category grid cell, so recycled cells skip view lookups.
 */
package com.daltabex.instructions.weizhang;

import android.widget.ImageView;
import android.widget.TextView;

final class CateViewHolder {
	final InsCateGridAdapter adapter;
	ImageView icon;
	TextView text;

	CateViewHolder(InsCateGridAdapter adapter) {
		this.adapter = adapter;
	}
}
