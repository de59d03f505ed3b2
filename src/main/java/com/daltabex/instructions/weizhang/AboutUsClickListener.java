/*
 * Starts NavActivity from the user screen with the extra "about" set to "is", the same as the
 * plain about listener.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

class AboutUsClickListener implements View.OnClickListener
{
	final UserActivity activity;
	
	AboutUsClickListener(UserActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity,
				NavActivity.class);
		intent.putExtra("about", "is");
		activity.startActivity(intent);
	}
}
