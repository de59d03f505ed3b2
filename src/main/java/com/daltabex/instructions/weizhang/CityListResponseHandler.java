/*
 * Loads the region list for CityforWeizhang from a server response, or falls back to the copy
 * saved through DataUtils under CITY_ALL. Every path that gets a result stores it in the
 * activity's regions, calls bindRegions and then refreshes cityAdapter, in that order, so that the
 * adapter sees the rebuilt data.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.model.IllRegion;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * 处理city请求响应数据。 
 * <p>
 * 解析服务器响应数据json并刷新城市列表。
 */
class CityListResponseHandler extends AsyncHttpResponseHandler {
	final CityforWeizhang activity;

	CityListResponseHandler(CityforWeizhang weizhang) {
		activity = weizhang;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// On a network failure the cached JSON is parsed instead; when that gives a null result,
		// the list is left as it was.
		Result result = JsonUtils.getResult(DataUtils.getDiver(DataUtils.CITY_ALL), 
				new FailureRegionListType(this).getType());

		if (result != null) {
			activity.regions = (List<IllRegion>) result.getValue();
			activity.bindRegions();
			activity.cityAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSuccess(String content) {
		Result result = JsonUtils.getResult(content,
				new SuccessRegionListType(this).getType());
		// A fresh list needs state 1 and a non-null value; the attach field must parse as a long
		// timestamp.
		if (result != null && result.getState() == 1 && result.getValue() != null) {
			CityforWeizhang.timestamp=Long.parseLong(result.getAttach().toString());
			// Both the timestamp and the raw response are saved, so a later failure can rebuild
			// the list from CITY_ALL.
			DataUtils.setDiver(DataUtils.WZCITY_FIRST_TIME,CityforWeizhang.timestamp+"");
			DataUtils.setDiver(DataUtils.CITY_ALL, content);
			activity.regions = (List<IllRegion>) result.getValue();
			activity.bindRegions();
			activity.cityAdapter.notifyDataSetChanged();
		} else {
			// Any other response reuses the cached copy, but only if one is stored.
			if (!StringUtils.isEmpty(DataUtils.getDiver(DataUtils.CITY_ALL))) {
				result = JsonUtils.getResult(DataUtils.getDiver(DataUtils.CITY_ALL), 
						new CachedRegionListType(this).getType());

				activity.regions = (List<IllRegion>) result.getValue();
				activity.bindRegions();
				activity.cityAdapter.notifyDataSetChanged();
			}
		}
	}
}
