/*
 * Handles taps on the CityforWeizhang region list. Tapping a region that has no sub-cities adds it
 * to or removes it from selectedCities, which holds at most ten. The tap also flips the row's
 * check mark and rebuilds the header strip of chosen names. Tapping a region that has sub-cities,
 * or a header row, marks a selection as in progress. For a region row it then opens a
 * CarListWindow of those sub-cities, and the choices made there come back through
 * CarListSelectionListener.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.instructions.component.CarListWindow;
import com.daltabex.instructions.model.IllRegion;
import com.daltabex.instructions.model.SpellListItem;

import java.util.ArrayList;
import java.util.List;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityforWeizhang activity;

	CityItemClickListener(CityforWeizhang weizhang) {
		activity = weizhang;
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored so that the code below reads the same row again through selectedPosition.
		activity.selectedPosition = position;
		List<IllRegion> cities = new ArrayList<IllRegion>();
		if (activity.spellItems.get(position).getFlag() != 1) {
			SpellListItem item = activity.spellItems.get(position);
			// citiesByRegion maps a region name to its sub-cities; null or an empty list means the
			// region is picked directly.
			cities = activity.citiesByRegion.get(item.getName());
			if (cities != null && cities.size() >= 1) {
				;
			} else {
				if (activity.selectedCities.contains(item.getName())) {
					view.findViewById(R.id.yes).setVisibility(View.GONE);
					activity.selectedCities.remove(item.getName());
				} else {
					// At most ten regions can be picked; an eleventh tap shows a toast and leaves
					// the check mark and the header unchanged.
					if (activity.selectedCities.size() >= 10) {
						Toast.makeText(activity, R.string.ins_noadd_city,
								Toast.LENGTH_SHORT).show();
						return;
					} else {
						view.findViewById(R.id.yes).setVisibility(View.VISIBLE);
						activity.selectedCities.add(item.getName());
					}
				}

				// The header is rebuilt from scratch on every change, so each delete button's tag
				// is its current index in selectedCities; for example, after "A" is removed from
				// ["A","B"], "B" gets tag 0.
				activity.headContainer.removeAllViews();
				for (int i = 0; i < activity.selectedCities.size(); i++) {

					View child = LayoutInflater.from(activity).inflate(
							R.layout.ins_item_head_cityweizhang, null);

					TextView cityText = (TextView) child
							.findViewById(R.id.one_city);

					ImageView deleteButton = (ImageView) child
							.findViewById(R.id.one_dl);
					deleteButton.setTag(i);
					deleteButton.setOnClickListener(activity);
					cityText.setText(activity.selectedCities.get(i));
					activity.headContainer.addView(child);
					int width = activity.getWindowManager()
							.getDefaultDisplay().getWidth();

					// Scrolls far to the right, twice the display width, to bring the last added
					// name into view.
					activity.headScroll
							.scrollTo(width * 2, 0);
				}

				// Returning here stops a directly picked region from opening the car list window.
				return;
			}
		}
		// Set for every row that gets this far, header rows included; ClearCitySelectionListener
		// and ConfirmCitySelectionListener reset it.
		CityforWeizhang.hasSelection = true;
		if (activity.spellItems.get(activity.selectedPosition).getFlag() != 1) {
			// The window gets the sub-cities, the shared selectedCities list and the activity; the
			// pk set next identifies the tapped region.
			activity.carListWindow = new CarListWindow(activity,
					new CarListSelectionListener(this), null,
					cities, activity.selectedCities, activity);
			activity.carListWindow
					.setPk(activity.spellItems.get(
							activity.selectedPosition).getPk());
			// Shown at the right edge, 44 dp down; multiplying dp by the display density gives
			// pixels, for example 44 × 2.0 = 88 px.
			activity.carListWindow.showAtLocation(activity.pageView,
					Gravity.RIGHT, 0,
					(int) (44 * activity.getResources().getDisplayMetrics().density));
		}
	}
}
