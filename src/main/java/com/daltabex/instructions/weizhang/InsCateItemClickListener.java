/*
 * Opens the tapped category by passing the entry at the same position in the activity's category
 * list to loadCateItems.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;
import android.widget.AdapterView;

final class InsCateItemClickListener implements AdapterView.OnItemClickListener {
	final InsCateCommonActivity activity;

	InsCateItemClickListener(InsCateCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		activity.loadCateItems(activity.cates.get(position));
	}
}
