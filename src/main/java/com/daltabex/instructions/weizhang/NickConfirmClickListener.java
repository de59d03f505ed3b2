/*
 * Checks the typed nickname before it is sent. Empty text or more than 10 characters shows a tip;
 * anything else calls submitNick.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

import com.daltabex.common.util.StringUtils;

class NickConfirmClickListener implements View.OnClickListener
{
	final UserNickActivity activity;
	
	NickConfirmClickListener(UserNickActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) 
	{
		String nick = this.activity.nickEdit.getText().toString();
		if (StringUtils.isEmpty(nick))
		{
			this.activity.showTips(R.string.ins_tips_nick_empty);
		}
		else
		{
			// length counts UTF-16 chars, so an 11-char name is refused and a 10-char name goes
			// through.
			if (nick.length() > 10)
			{
				this.activity.showTips(R.string.ins_tips_nick_tolong);
			}
			else
			{
				this.activity.submitNick();
			}
		}
	}
}
