/*
 * Parses the category list reply and, when its state is 1, stores the first entry as the shared
 * selected category and hands the remaining entries to the grid. Failures only reach the base
 * handler.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

final class InsCateListResponseHandler extends AsyncHttpResponseHandler {
	final InsCateCommonActivity activity;

	InsCateListResponseHandler(InsCateCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String content) {
		Result result = JsonUtils.getResult(content, new InsCateListTypeToken(this).getType());
		if (result.getState() == 1) {
			// the first entry is the current category, the rest fill the grid
			InsCateCommonActivity.selectedCate = ((List<InsCate>) result.getValue()).remove(0);
			// remove(0) changed the parsed list in place, so this list no longer holds the
			// selected entry; selectedCate is static and shared by all instances.
			activity.cates = (List<InsCate>) result.getValue();
			activity.gridAdapter.notifyDataSetChanged();
		}
	}
}
