/*
 * Opens UserCenterActivity from the user screen when the bound view is clicked, without waiting
 * for a result.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

class UserCenterClickListener implements View.OnClickListener
{
	final UserActivity activity;
	
	UserCenterClickListener(UserActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity,
				UserCenterActivity.class));
	}
}
