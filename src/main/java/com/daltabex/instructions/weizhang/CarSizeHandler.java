/*
 * HTTP response handler that loads the car size list for AddweizhangActivity. When the result
 * state is 1, it stores the list and caches the raw JSON and the fetch time through DataUtils. It
 * also fills sizeMap from name to value, shows the saved size's name when a car is being edited,
 * and binds a new CarSizeAdapter to sizeList.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.model.Result;
import com.daltabex.instructions.model.WzCarSize;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * 获取车辆尺寸类型数据
 */
class CarSizeHandler extends AsyncHttpResponseHandler {
	final AddweizhangActivity activity;

	CarSizeHandler(AddweizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String content) {
		Result<List<WzCarSize>> result = JsonUtils.getResult(content,
				new WzCarSizeListType(this).getType());
		// Any other state leaves carSizes, the cache and the list unchanged.
		if (result.getState() == 1) {
			activity.carSizes = result.getValue();
			DataUtils.setDiver(DataUtils.WZCARSIZE_FIRST_TIME, ""
					+ System.currentTimeMillis());
			DataUtils.setDiver(DataUtils.CARSIZE_ALL, content);
			for (int i = 0; i < activity.carSizes.size(); i++) {
				if (activity.editCar != null) {
					// When a car is being edited, the size whose value equals savedValue supplies
					// the label. If several sizes match, the last one wins.
					if (!StringUtils.isEmpty(activity.savedValue)) {
						if (activity.carSizes.get(i).getValue()
								.equals(activity.savedValue)) {
							activity.sizeText.setText(activity.carSizes.get(i)
									.getName());
						}
					}
				}
				// A duplicate name overwrites the earlier entry in sizeMap.
				activity.sizeMap.put(activity.carSizes.get(i).getName(),
						activity.carSizes.get(i).getValue());

			}
			activity.sizeList.setAdapter(new CarSizeAdapter(activity));
		}
	}
}
