/*
 * Returns the chosen cities to the caller. It joins the names with six spaces, takes the prefix of
 * the first chosen city, and finds the largest frameNos and engineNos values among the chosen
 * cities. All four go into the result intent.
 */
package com.daltabex.instructions.weizhang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.StringUtils;

class ConfirmCitySelectionListener implements View.OnClickListener {
	final CityforWeizhang activity;

	ConfirmCitySelectionListener(CityforWeizhang weizhang) {
		activity = weizhang;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedCities.size() > 0) {
			CommitActivity.editing = false;
			CityforWeizhang.hasSelection = false;
			Intent intent = activity.getIntent();
			String city_result = StringUtils.join(
					activity.selectedCities.toArray(), "      ");
			// f and e start at 0, so cities with no entry add nothing; for example, frame values 6
			// and 4 give f = 6.
			int f = 0;
			int e = 0;
			String jc=null;
			for (int i = 0; i < activity.selectedCities.size(); i++) {
		
				if (i == 0)
					jc = activity.prefixes
							.get(activity.selectedCities.get(i));
				String city = activity.selectedCities.get(i);
				// Stored values must be numeric strings, because Integer.parseInt throws on
				// anything else.
				if (activity.frameNos.get(city) != null
						&& f < Integer.parseInt(activity.frameNos
								.get(city))) {
					f = Integer.parseInt(activity.frameNos
							.get(city));
				}
				if (activity.engineNos.get(city) != null
						&& e < Integer.parseInt(activity.engineNos
								.get(city))) {
					e = Integer.parseInt(activity.engineNos
							.get(city));
				}
		
				
			}
			intent.putExtra("f", f);
			intent.putExtra("e", e);
			intent.putExtra("city", city_result);
			intent.putExtra("jc", jc);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			activity.showTips(R.string.ins_title_nocity);
		}
	}
}
