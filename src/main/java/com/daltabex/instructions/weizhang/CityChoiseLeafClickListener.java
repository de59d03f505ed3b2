/*
 * Turns a tap on a city leaf row into a result: the map in the row's tag gives the city's id and
 * name, which go to returnResult.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

import com.daltabex.instructions.component.CityAdapter;

import java.util.Map;

class CityChoiseLeafClickListener implements CityAdapter.OnLeafItemClickListener {
	final CityChoiseActivity activity;

	CityChoiseLeafClickListener(CityChoiseActivity choiseActivity) {
		activity = choiseActivity;
	}

	@Override
	public void onLeafItemClick(View view) {
		Map<String, String> map = (Map<String, String>) view.getTag();
		// The tag must hold a numeric "pk" string and a "name"; a missing or non-numeric pk makes
		// Integer.parseInt throw.
		int id = Integer.parseInt(map.get("pk"));
		String name = map.get("name").toString();
		activity.returnResult(id, name);
	}
}
