/*
 * Opens FavoriteActivity from the user screen when the bound view is clicked, without asking for a
 * result.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

class FavoriteClickListener implements View.OnClickListener
{
	final UserActivity activity;
	
	FavoriteClickListener(UserActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity,
				FavoriteActivity.class));
	}
}
