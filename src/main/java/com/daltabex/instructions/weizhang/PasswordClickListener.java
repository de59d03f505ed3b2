/*
 * Opens PasswordActivity from the user screen when the bound view is clicked. No result is
 * expected back.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

class PasswordClickListener implements View.OnClickListener
{
	final UserActivity activity;
	
	PasswordClickListener(UserActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity,
				PasswordActivity.class));
	}
}
