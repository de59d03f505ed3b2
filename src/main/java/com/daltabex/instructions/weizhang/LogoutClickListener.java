/*
 * Asks the user to confirm logout in a dialog. OK runs LogoutConfirmListener and cancel runs
 * DialogCancelListener, and both keep this listener to reach the activity.
 */
package com.daltabex.instructions.weizhang;

import android.app.AlertDialog;
import android.view.View;

class LogoutClickListener implements View.OnClickListener
{
	final UserActivity activity;
	
	LogoutClickListener(UserActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		new AlertDialog.Builder(activity)
		.setTitle(R.string.ins_label_logout_confim)
		.setPositiveButton(R.string.ins_button_ok, new LogoutConfirmListener(this))
		.setNegativeButton(R.string.ins_button_cancel, new DialogCancelListener(this))
		.show();
	}
}
