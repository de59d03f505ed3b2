/*
 * Grid adapter over the category list held by the category screen; each cell shows a category name
 * and an icon loaded from the server. It reads activity.cates afresh on every call, so replacing
 * that list and then calling notifyDataSetChanged is enough to redraw the grid.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.instructions.model.InsCate;

final class InsCateGridAdapter extends BaseAdapter {
	final InsCateCommonActivity activity;

	InsCateGridAdapter(InsCateCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.cates.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View itemConvertView, ViewGroup parent) {
		InsCate insCate = activity.cates.get(position);
		CateViewHolder holder;
		// A new cell is inflated and its views cached in a CateViewHolder tag; recycled cells
		// reuse that tag instead of calling findViewById again.
		if (itemConvertView == null) {
			holder = new CateViewHolder(this);
			itemConvertView = LayoutInflater.from(activity).inflate(R.layout.ins_grid_item_cate, null);
			holder.icon = (ImageView) itemConvertView.findViewById(R.id.item_icon);
			holder.text = (TextView) itemConvertView.findViewById(R.id.item_text);
			itemConvertView.setTag(holder);
		} else {
			holder = (CateViewHolder) itemConvertView.getTag();
		}

		holder.text.setText(insCate.getName());

		// The icon field holds a path that is appended to the fixed server base.
		DisplayUtils.showImage(holder.icon, "http://www.appserver.example/carbook" + insCate.getIcon());

		return itemConvertView;
	}
}
