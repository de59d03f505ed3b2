/*
 * Lists the names in AddweizhangActivity.carSizes, one text row per entry. The activity's field is
 * read on every call, so a replaced list shows once the adapter is refreshed.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class CarSizeAdapter extends BaseAdapter {
	final AddweizhangActivity activity;

	CarSizeAdapter(final AddweizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing.
		return activity.carSizes != null ? activity.carSizes.size() : 0;
	}

	@Override
	public Object getItem(final int pos) {
		// Items and ids go unused; rows are looked up by position in carSizes.
		return null;
	}

	@Override
	public long getItemId(final int pos) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		CarSizeViewHolder holder;
		// Rows are recycled: a row is inflated and its holder stored as the tag only when no
		// reusable view is passed in.
		if (convertView == null) {
			holder = new CarSizeViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.ins_item_carsize, null);
			holder.itemText = (TextView) convertView.findViewById(R.id.caritem);
			convertView.setTag(holder);
		} else {
			holder = (CarSizeViewHolder) convertView.getTag();
		}
		holder.itemText.setText(activity.carSizes.get(position).getName());
		return convertView;
	}
}
