/*
 * Click handler for a dialog button on the help phone screen that takes no action of its own.
 */
package com.daltabex.instructions.weizhang;

import android.content.DialogInterface;

class CallDialogCancelListener implements DialogInterface.OnClickListener{
	final HelpPhoneActivity activity;
	CallDialogCancelListener(HelpPhoneActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
