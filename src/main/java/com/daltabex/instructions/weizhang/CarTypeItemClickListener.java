/*
 * Returns the chosen car type to the caller of CarChoiseActivity. A series built from the brand
 * and series values in Constants is attached to the type, and the type is stored through
 * DataUtils. The series then goes back as the CarSeries extra with RESULT_OK before the activity
 * finishes.
 */
package com.daltabex.instructions.weizhang;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.daltabex.common.Constants;
import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.model.CarSeries;
import com.daltabex.instructions.model.CarType;

class CarTypeItemClickListener implements AdapterView.OnItemClickListener {
	final CarChoiseActivity activity;

	CarTypeItemClickListener(final CarChoiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Position 0 is the header row, so tapping it does nothing.
		if (position != 0) {
			final CarType type = activity.carTypes.get(position - 1);
			final CarSeries series = new CarSeries();
			series.setBrandIcon(Constants.getBrandIcon());
			series.setName(Constants.getSeriesName());
			series.setPk(Constants.CAR_SERIES);
			series.setBrandPk(Constants.CAR_BRAND);
			type.setSeries(series);
			DataUtils.setCarType(type);
			activity.getIntent().putExtra("CarSeries", series);
			activity.setResult(Activity.RESULT_OK, activity.getIntent());
			activity.finish();
		}
	}
}
