/*
 * Grid adapter over a list of PhotoItems, with a separate selected list. Each cell is a
 * FrameLayout built in code, with children at fixed indexes: 0 the thumbnail, 1 a transparent
 * ToggleButton, 2 a non-clickable check mark. A cell shows as chosen when selected.contains(item),
 * which uses PhotoItem.equals. A toggle click goes to onClick, which forwards the position from
 * the tag, the new checked state and the check mark to the OnItemClickListener. This adapter never
 * changes selected itself; that is left to the listener.
 */
package com.daltabex.photo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.photo.util.PhotoItem;

import java.util.List;

/**
 * 照片网格: 每格一张缩略图, 上面盖一个透明的ToggleButton(tag=位置)和"已选"标记按钮
 */
public class AlbumGridViewAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<PhotoItem> data;
	private List<PhotoItem> selected;
	private OnItemClickListener listener;

	public AlbumGridViewAdapter(Context context, List<PhotoItem> data,
			List<PhotoItem> selected) {
		this.context = context;
		this.data = data;
		this.selected = selected;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout cell = (FrameLayout) convertView;
		// Rows are a quarter of the screen width tall; at 1080 px that is 270 px rows and a 90 px
		// check mark.
		int size = context.getResources().getDisplayMetrics().widthPixels / 4;
		// Only new cells get children, and recycled cells keep theirs, so the getChildAt indexes
		// below depend on the add order here.
		if (cell == null) {
			cell = new FrameLayout(context);
			cell.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, size));
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(image);
			ToggleButton toggle = new ToggleButton(context);
			toggle.setBackgroundColor(Color.TRANSPARENT);
			toggle.setTextOn("");
			toggle.setTextOff("");
			// Every toggle shares this adapter as its click listener, so setOnItemClickListener
			// must be called before the first tap, or onClick throws NullPointerException.
			toggle.setOnClickListener(this);
			cell.addView(toggle);
			Button chooseBt = new Button(context);
			chooseBt.setBackgroundResource(android.R.drawable.checkbox_on_background);
			chooseBt.setClickable(false);
			cell.addView(chooseBt, new FrameLayout.LayoutParams(size / 3,
					size / 3, Gravity.TOP | Gravity.RIGHT));
		}
		PhotoItem item = data.get(position);
		DisplayUtils.showImage((ImageView) cell.getChildAt(0),
				"file://" + item.getPath(), size);
		ToggleButton toggle = (ToggleButton) cell.getChildAt(1);
		// The tag is reset on every bind, because a recycled toggle would otherwise still carry
		// its old position.
		toggle.setTag(position);
		boolean chosen = selected.contains(item);
		// setChecked does not trigger the OnClickListener, so binding a cell never calls the item
		// listener.
		toggle.setChecked(chosen);
		cell.getChildAt(2).setVisibility(chosen ? View.VISIBLE : View.GONE);
		return cell;
	}

	@Override
	public void onClick(View view) {
		// The ToggleButton has already flipped itself before onClick runs, so isChecked reports
		// the state after the tap.
		ToggleButton toggle = (ToggleButton) view;
		listener.onItemClick(toggle, (Integer) toggle.getTag(),
				toggle.isChecked(),
				(Button) ((ViewGroup) toggle.getParent()).getChildAt(2));
	}

	public interface OnItemClickListener {
		void onItemClick(ToggleButton toggleButton, int position,
				boolean isChecked, Button chooseBt);
	}
}
