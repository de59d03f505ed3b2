/*
 * Passes the index of the sex item picked in the dialog to updateUser, with both other arguments
 * null.
 */
package com.daltabex.instructions.weizhang;

import android.content.DialogInterface;

class SexChoiceListener implements DialogInterface.OnClickListener
{
	final SexEditClickListener owner;
	
	SexChoiceListener(SexEditClickListener l)
	{
		this.owner = l;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.owner.activity.updateUser(null, null, which);
	}
}
