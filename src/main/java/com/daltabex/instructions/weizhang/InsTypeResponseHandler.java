/*
 * Loads the type list of one category. The progress dialog is dismissed in either outcome, and a
 * parsed non-null list is stored on the category, which is then passed as the "cate" extra to the
 * type screen.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.InsType;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

final class InsTypeResponseHandler extends AsyncHttpResponseHandler {
	final InsCateCommonActivity activity;
	private final InsCate cate;

	InsTypeResponseHandler(InsCateCommonActivity activity, InsCate cate) {
		this.activity = activity;
		this.cate = cate;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.pd.dismiss();
	}

	@Override
	public void onSuccess(String content) {
		List<InsType> insTypeList = (List<InsType>) JsonUtils.getResultObject(activity, content, new InsTypeListTypeToken(this).getType());
		activity.pd.dismiss();
		if (insTypeList != null) {
			// The category object given at construction is changed in place before it is put into
			// the intent.
			cate.setTypes(insTypeList);
			Intent intent = new Intent(activity, InsTypeActivity.class);
			intent.putExtra("cate", cate);
			activity.startActivity(intent);
		}
	}
}
