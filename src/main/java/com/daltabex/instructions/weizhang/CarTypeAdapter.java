/*
 * Lists car types for CarChoiseActivity beneath a header row. Position 0 is the header showing the
 * current brand and series, and each later position maps to carTypes at position minus 1, indented
 * and in a smaller font.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltabex.common.Constants;

class CarTypeAdapter extends BaseAdapter {
	final CarChoiseActivity activity;

	CarTypeAdapter(final CarChoiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The extra row is the header, so it shows even with no list: null gives 1 row, three
		// types give 4.
		return activity.carTypes == null ? 1 : activity.carTypes.size() + 1;
	}

	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		ItemHolder holder;
		if (view == null) {
			holder = new ItemHolder(this);
			view = activity.inflater.inflate(R.layout.ins_list_item_type, null);
			holder.label = (TextView) view.findViewById(R.id.item_name);
			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
		}
		// The header shows the series name alone when it already contains the brand name,
		// otherwise brand followed by series.
		holder.label.setText(position == 0 ? Constants.getSeriesName().contains(Constants.getBrandName()) ? Constants.getSeriesName() : Constants.getBrandName() + Constants.getSeriesName() : "      " + activity.carTypes.get(position - 1).getName());
		holder.label.setTextAppearance(activity, position == 0 ? R.style.ins_font_black_16 : R.style.ins_font_black_14);
		return view;
	}
}
