/*
 * Opens UserNickActivity for a result under REQUEST_NICK, so the user center hears back when the
 * nickname screen closes.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

class NickEditClickListener implements View.OnClickListener
{
	final UserCenterActivity activity;
	
	NickEditClickListener(UserCenterActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.startActivityForResult(new Intent(this.activity,
				UserNickActivity.class), this.activity.REQUEST_NICK);
	}
}
