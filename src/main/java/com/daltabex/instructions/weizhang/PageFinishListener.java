/*
 * Title-bar back handler: finishes the activity given at construction on any click, whatever view
 * was clicked.
 */
package com.daltabex.instructions.weizhang;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回：关闭当前页面
 */
class PageFinishListener implements View.OnClickListener {
	final Activity activity;

	PageFinishListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
