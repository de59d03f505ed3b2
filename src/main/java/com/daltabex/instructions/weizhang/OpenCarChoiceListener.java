/*
 * Opens CarChoiseActivity for a result with request code 2, after setting the shared editing flag
 * on CommitActivity.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

/**
 * 监听车类型选择按钮事件。用于打开车型选择界面。 
 */
class OpenCarChoiceListener implements View.OnClickListener {
	final CommitActivity activity;

	OpenCarChoiceListener(CommitActivity commitActivity) {
		activity = commitActivity;
	}

	@Override
	public void onClick(View v) {
		CommitActivity.editing = true;

		Intent intent = new Intent(activity, CarChoiseActivity.class);
		activity.startActivityForResult(intent, 2);
	}
}
