/*
 * Starts LoginActivity for a result with request code 3, so the user screen receives the outcome
 * in onActivityResult.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

class LoginEntryClickListener implements View.OnClickListener
{
	final UserActivity activity;
	
	LoginEntryClickListener(UserActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.startActivityForResult(new Intent(activity,
				LoginActivity.class), 3);
	}
}
