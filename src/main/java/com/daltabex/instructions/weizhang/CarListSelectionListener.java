/*
 * Receives choices from the car list window that CityItemClickListener opens, and closes that
 * window after every kind of choice.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.component.CarListWindow;
import com.daltabex.instructions.model.CarSeries;
import com.daltabex.instructions.model.CarType;

class CarListSelectionListener implements CarListWindow.OnItemSelectedListener {
	/**
	 * The click listener is held only to reach its activity and that activity's carListWindow.
	 */
	final CityItemClickListener handler;

	CarListSelectionListener(CityItemClickListener handler) {
		this.handler = handler;
	}

	@Override
	public void onSeriesSelected(CarSeries series) {
		handler.activity.carListWindow.dismiss();
	}

	@Override
	public void onTypeSelected(CarType type) {
		handler.activity.carListWindow.dismiss();
	}

	@Override
	public void onNameSelected(String name, boolean allChosen) {
		handler.activity.carListWindow.dismiss();
		// Only a name choice is passed on: the name and the all-chosen flag go to the activity's
		// updateSelectedHeads.
		handler.activity.updateSelectedHeads(name, allChosen);
	}
}
