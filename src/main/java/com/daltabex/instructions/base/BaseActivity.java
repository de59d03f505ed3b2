/*
 * Base activity that gives subclasses one loading dialog, short toasts and a one-line way to start
 * another activity.
 */
package com.daltabex.instructions.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

/**
 * 页面基类: 加载对话框、提示、跳转
 */
public class BaseActivity extends Activity {

	/**
	 * Only the most recent dialog is kept; calling showProgressDialog again replaces the
	 * reference.
	 */
	public ProgressDialog pd;

	/** 显示"加载中"对话框 */
	public ProgressDialog showProgressDialog() {
		pd = ProgressDialog.show(this, null, "加载中...");
		return pd;
	}

	/** 关闭加载对话框, 没有时什么也不做 */
	public void closeProgressDialog() {
		// pd is not cleared after dismiss, so later calls dismiss the same dialog again.
		if (pd != null)
			pd.dismiss();
	}

	public void showTips(int stringRes) {
		Toast.makeText(this, stringRes, Toast.LENGTH_SHORT).show();
	}

	public void openActivity(Class<?> c) {
		startActivity(new Intent(this, c));
	}
}
