/*
 * Caches the image and three text views of a car row so recycled rows skip findViewById.
 */
package com.daltabex.instructions.weizhang;

import android.widget.ImageView;
import android.widget.TextView;

class ViolationViewHolder {
	ImageView carImage;
	TextView nameText, plateText, serText;
	final ViolationActivity activity;

	ViolationViewHolder(final ViolationActivity activity) {
		this.activity = activity;
	}
}
