/*
 * Keeps the child views of one recycled row so that CityListAdapter can bind them without looking
 * them up again.
 */
package com.daltabex.instructions.weizhang;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 保存城市列表项视图控件引用。
 */
class CityListViewHolder {
	TextView spellingText;
	TextView itemText;
	ImageView iconView;
	ImageView checkView;
	ImageView haiyouView;
	final CityListAdapter adapter;

	CityListViewHolder(CityListAdapter cityListAdapter) {
		adapter = cityListAdapter;
	}
}
