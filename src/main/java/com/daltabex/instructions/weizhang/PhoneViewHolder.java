/*
 * Caches the name and number views of one phone row.
 */
package com.daltabex.instructions.weizhang;

import android.widget.TextView;

class PhoneViewHolder {
		TextView name;
		TextView number;
		final PhoneAdapter adapter;
		PhoneViewHolder(PhoneAdapter adapter){
			this.adapter=adapter;
		}
	}
