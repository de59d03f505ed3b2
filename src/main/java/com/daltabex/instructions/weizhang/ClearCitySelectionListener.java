/*
 * Discards the city choice: it empties selectedCities, resets the editing and selection flags, and
 * closes the activity without setting a result.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

class ClearCitySelectionListener implements View.OnClickListener {
	final CityforWeizhang activity;

	ClearCitySelectionListener(CityforWeizhang weizhang) {
		activity = weizhang;
	}

	@Override
	public void onClick(View v) {
		activity.selectedCities.clear();
		CommitActivity.editing = false;
		CityforWeizhang.hasSelection = false;
		activity.finish();
	}
}
