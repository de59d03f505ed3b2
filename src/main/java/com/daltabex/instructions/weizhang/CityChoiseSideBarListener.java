/*
 * Scrolls the city list to the header for the letter touched on the side bar.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.component.SpellingSideBar;

class CityChoiseSideBarListener implements SpellingSideBar.OnTouchingLetterChangedListener {
	final CityChoiseActivity activity;

	CityChoiseSideBarListener(CityChoiseActivity choiseActivity) {
		activity = choiseActivity;
	}

	@Override
	public void onTouchingLetterChanged(String word) {
		int i = activity.adapter.getPositionForSection(word.charAt(0));
		// -1 means no header starts with that letter, so the list stays where it is.
		if (i != -1) {
			activity.listView.setSelection(i);
		}
	}
}
