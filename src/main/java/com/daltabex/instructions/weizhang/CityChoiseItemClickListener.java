/*
 * Handles taps in the CityChoiseActivity list. A tap on a section header row opens or closes that
 * section through the adapter, and other rows are ignored here.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;
import android.widget.AdapterView;

import com.daltabex.instructions.model.SpellListItem;

class CityChoiseItemClickListener implements AdapterView.OnItemClickListener {
	final CityChoiseActivity activity;

	CityChoiseItemClickListener(CityChoiseActivity choiseActivity) {
		activity = choiseActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SpellListItem item = activity.items.get(position);
		// Flag 1 marks a header row, the same flag that CityListAdapter uses for its header view
		// type.
		if (item.getFlag() == 1) {
			activity.adapter.toggleSection(position);
		}
	}
}
