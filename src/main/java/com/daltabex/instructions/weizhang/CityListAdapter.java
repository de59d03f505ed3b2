/*
 * Adapter for the CityforWeizhang region list, reading rows straight from the activity's
 * spellItems. Rows with flag 1 are letter headers and the rest are regions, which gives two
 * recycled view types. The headers are also the targets the side bar jumps to through
 * getPositionForSection. While it binds region rows, it records each name's position in viewTags.
 * It shows a check mark for names in selectedCities and an extra marker for regions that have
 * sub-cities.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.daltabex.instructions.model.SpellListItem;

class CityListAdapter extends BaseAdapter implements SectionIndexer {
	final CityforWeizhang activity;

	CityListAdapter(CityforWeizhang weizhang) {
		activity = weizhang;
	}

	public SpellListItem getListItem(int position) {
		return activity.spellItems.get(position);
	}

	@Override
	public int getCount() {
		return activity.spellItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getListItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the row flag itself as the view type, so every flag must be 0 or 1 to stay within
	 * getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		return activity.spellItems.get(position).getFlag();
	}

	@SuppressLint("DefaultLocale")
	@Override
	public int getPositionForSection(int section) {
		// Linear scan for the first header whose upper-cased name starts with the section
		// character, returning -1 when there is none; for example, 'B' finds a header named "b" or
		// "B".
		for (int i = 0; i < getCount(); i++) {
			if (activity.spellItems.get(i).getFlag() == 1
					&& activity.spellItems.get(i)
							.getName().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section value is the first character of the row's spell field, not of its name.
		return activity.spellItems.get(position).getSpell().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityListViewHolder holder;
		SpellListItem spellListItem = getListItem(position);
		int type = getItemViewType(position);
		// A recycled view already carries its holder as its tag; because recycling matches view
		// types, header and region holders never get mixed.
		if (convertView == null) {
			holder = new CityListViewHolder(this);
		} else {
			holder = (CityListViewHolder) convertView.getTag();
		}

		if (type == 1) {
			if (convertView == null) {
				convertView = activity.inflater.inflate(
						R.layout.ins_list_item_spelling, null);
				convertView.setBackgroundColor(Color.parseColor("#f4f4f4"));
				holder.spellingText = (TextView) convertView
						.findViewById(R.id.item_spelling);
				convertView.setTag(holder);
			}
			// The "#" header is shown under a fixed label instead of the raw character.
			if(spellListItem.getName().equals("#")){
				holder.spellingText.setText("直辖市");
			}else{
			holder.spellingText.setText(spellListItem.getName());
			}
		} else {
			if (convertView == null) {
				convertView = activity.inflater.inflate(
						R.layout.ins_list_item_icon, null);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.item_icon);
				holder.itemText = (TextView) convertView
						.findViewById(R.id.item_text);
				holder.checkView=(ImageView) convertView.findViewById(R.id.yes);
				holder.haiyouView=(ImageView) convertView.findViewById(R.id.haiyou);
				convertView.setTag(holder);
			}
			// viewTags maps the name to its position as a string and is refreshed every time the
			// row is bound.
			activity.viewTags.put(spellListItem.getName(), ""+position);
			holder.checkView.setTag(""+position);
			// The marker shows only when the region has at least one sub-city, the same test
			// CityItemClickListener uses to open the car list.
			holder.haiyouView.setVisibility(activity.citiesByRegion.get(spellListItem.getName())!=null&&activity.citiesByRegion.get(spellListItem.getName()).size()>0?View.VISIBLE:View.GONE);
			holder.checkView.setVisibility(activity.selectedCities.contains(spellListItem.getName())?View.VISIBLE:View.GONE);
			holder.iconView.setVisibility(View.GONE);
			holder.itemText.setText(spellListItem.getName());
		}

		return convertView;
	}

	/**
	 * Two types: headers with flag 1 and region rows.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
