/*
 * Backs a list of letter headers, provinces and a first row. Each row carries its cities, which
 * appear inside that same row once it is opened. opened holds the positions of open provinces,
 * toggleSection flips one, and getView rebuilds a row's children on every call. The SectionIndexer
 * methods map letter char codes to header positions. Taps on city rows reach the leaf listener,
 * with the city map as the view's tag.
 */
package com.daltabex.instructions.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.daltabex.instructions.model.SpellListItem;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 省份-城市列表: flag 0 字母标题, 1 可展开的省份, 2 首行(城市总是显示)。
 * 城市显示在省份行内, tag 为 {pk, name}
 */
public class CityAdapter extends BaseAdapter implements SectionIndexer {

	public interface OnLeafItemClickListener {
		void onLeafItemClick(View view);
	}

	private final Context context;
	private final List<SpellListItem> items;
	/** true: 可同时展开多个省份; false: 展开一个时收起其他 */
	private final boolean multiOpen;
	private final OnLeafItemClickListener leafListener;
	/**
	 * Holds positions in items, not ids, so it refers to rows by their place in the list.
	 */
	private final Set<Integer> opened = new HashSet<Integer>();
	private final float density;
	/**
	 * Compared with each city's "pk" value; the default is empty, so normally nothing is
	 * highlighted until setSelectedCity runs.
	 */
	private String selectedCity = "";

	/**
	 * One listener shared by all city rows; the tapped view's tag holds its city map.
	 */
	private final View.OnClickListener leafClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			leafListener.onLeafItemClick(v);
		}
	};

	public CityAdapter(Context context, List<SpellListItem> items, boolean multiOpen,
			OnLeafItemClickListener leafListener) {
		this.context = context;
		this.items = items;
		this.multiOpen = multiOpen;
		this.leafListener = leafListener;
		density = context.getResources().getDisplayMetrics().density;
	}

	/** 标出当前城市 */
	public void setSelectedCity(int cityPk) {
		// Turned into a string so it compares with the string values in the city maps.
		selectedCity = String.valueOf(cityPk);
		notifyDataSetChanged();
	}

	/** 展开/收起省份 */
	public void toggleSection(int position) {
		// remove returns true when the province was open, which closes it. Otherwise it opens, and
		// other provinces close first when multiOpen is false; e.g. in single mode with 3 open,
		// tapping 7 leaves only 7 open.
		if (!opened.remove(position)) {
			if (!multiOpen) {
				opened.clear();
			}
			opened.add(position);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Headers are TextViews and other rows are LinearLayouts; two view types keep the
		// convertView casts matching.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Flags 1 and 2 share the row view type.
		return items.get(position).getFlag() == 0 ? 0 : 1;
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < items.size(); i++) {
			// section is compared as a char code; e.g. 66 ('B') finds the first header whose spell
			// starts with B. The result is -1 when none does.
			if (items.get(i).getFlag() == 0 && items.get(i).getSpell().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Walks up to the nearest header at or above position; returns 0 when there is none.
		for (int i = position; i >= 0; i--) {
			if (items.get(i).getFlag() == 0) {
				return items.get(i).getSpell().charAt(0);
			}
		}
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpellListItem item = items.get(position);
		if (item.getFlag() == 0) {
			// A recycled header is reused; only its text and background are set again.
			TextView title = convertView != null ? (TextView) convertView : newText(item.getName(), 12, null);
			title.setText(item.getName());
			title.setBackgroundColor(0xFFF4F4F4);
			return title;
		}
		LinearLayout row = convertView != null ? (LinearLayout) convertView : new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		// Children are rebuilt each time, since a recycled row may still hold another province's
		// cities.
		row.removeAllViews();
		if (item.getFlag() == 1) {
			row.addView(newText(item.getName(), 12, null));
		}
		// The first row (flag 2) always lists its cities; a province lists them only when its
		// position is in opened.
		if (item.getFlag() == 2 || opened.contains(position)) {
			for (Map<String, String> city : item.getChildren()) {
				// Cities are indented 36 dp, against 12 dp for province titles.
				row.addView(newText(city.get("name"), 36, city));
			}
		}
		return row;
	}

	private TextView newText(String text, int leftDp, Map<String, String> city) {
		TextView view = new TextView(context);
		int padding = (int) (10 * density);
		// Left padding comes from leftDp and the other sides use 10 dp; e.g. at density 2 with
		// leftDp 36, that is 72 px left and 20 px elsewhere.
		view.setPadding((int) (leftDp * density), padding, padding, padding);
		view.setText(text);
		if (city != null) {
			view.setTag(city);
			view.setOnClickListener(leafClick);
			// Views are created fresh, so a colour set on a non-matching city never needs
			// resetting.
			if (selectedCity.equals(city.get("pk"))) {
				view.setTextColor(0xFFF5A11C);
			}
		}
		return view;
	}
}
