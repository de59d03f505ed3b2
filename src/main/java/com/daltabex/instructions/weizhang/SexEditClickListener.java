/*
 * Shows a cancelable list of sex options from R.array.ins_user_sex. The picked index goes through
 * SexChoiceListener to updateUser.
 */
package com.daltabex.instructions.weizhang;

import android.app.AlertDialog;
import android.view.View;

class SexEditClickListener implements View.OnClickListener
{
	final UserCenterActivity activity;
	
	SexEditClickListener(UserCenterActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		AlertDialog dlg = new AlertDialog.Builder(activity)
				.setTitle(activity.getResources().getString(R.string.ins_label_sex_edit))
				.setItems(R.array.ins_user_sex, new SexChoiceListener(this))
				.setCancelable(true).show();

		// A tap outside also dismisses the dialog, and then no update is made.
		dlg.setCanceledOnTouchOutside(true);
	}
}
