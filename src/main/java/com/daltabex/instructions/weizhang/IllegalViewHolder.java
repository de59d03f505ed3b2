/*
 * Holds the text and image views of one record row, so IllegalListAdapter can rebind a recycled
 * row without searching its layout again.
 */
package com.daltabex.instructions.weizhang;

import android.widget.ImageView;
import android.widget.TextView;

class IllegalViewHolder
{
	final IllegalListAdapter adapter;
	
	IllegalViewHolder(IllegalListAdapter a)
	{
		this.adapter = a;
	}
	
	TextView dateText;
	TextView timeText;
	TextView addressText;
	TextView scoreText;
	TextView priceText;
	TextView actionText;
	
	TextView addressLabel;
	TextView actionLabel;
	
	ImageView handledImage;
}
