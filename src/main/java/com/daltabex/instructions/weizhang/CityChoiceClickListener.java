/*
 * Starts the city picker for a result and passes the user's stored city as an int extra.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.StringUtils;

class CityChoiceClickListener implements View.OnClickListener
{
	final UserCenterActivity activity;
	
	CityChoiceClickListener(UserCenterActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity,
				CityChoiseActivity.class);
		// An empty stored city is sent as 0. Any other value must parse as an integer, or parseInt
		// throws.
		intent.putExtra("city",
				StringUtils.isEmpty(this.activity.user.getCity()) ? 0
						: Integer.parseInt(this.activity.user.getCity()));
		
		// The picker's reply comes back under REQUEST_POSITION.
		activity.startActivityForResult(intent, activity.REQUEST_POSITION);
	}
}
