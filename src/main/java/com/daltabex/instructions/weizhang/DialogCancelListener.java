/*
 * Handles the negative button of the logout dialog. It does nothing, so the dialog simply closes.
 */
package com.daltabex.instructions.weizhang;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
	final LogoutClickListener owner;
	
	DialogCancelListener(LogoutClickListener l)
	{
		this.owner = l;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
