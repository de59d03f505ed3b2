/*
 * Jumps the CityforWeizhang list to the header for the letter touched on the side bar.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.component.SpellingSideBar;

class CitySideBarListener implements SpellingSideBar.OnTouchingLetterChangedListener {
	final CityforWeizhang activity;

	CitySideBarListener(CityforWeizhang weizhang) {
		activity = weizhang;
	}

	@Override
	public void onTouchingLetterChanged(String word) {
		// An empty letter has no first character, so it is ignored.
		if (StringUtils.isEmpty(word)) {
			return;
		}
		// With no adapter set the touch does nothing; -1 also leaves the list in place.
		if (activity.cityAdapter != null) {
			int i = activity.cityAdapter.getPositionForSection(word.charAt(0));
			if (i != -1) {
				activity.listView.setSelection(i);
			}
		}
	}
}
