/*
 * Dialog button handler that starts a phone call to the number it was built with.
 */
package com.daltabex.instructions.weizhang;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallDialogListener implements DialogInterface.OnClickListener{

	final HelpPhoneActivity activity;
	private final String phoneNumber;
	CallDialogListener(HelpPhoneActivity activity,String phoneNumber){
		this.activity=activity;
		this.phoneNumber=phoneNumber;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		// Dashes and spaces are removed first, so "010-1234 5678" is dialled as tel:01012345678.
		intent.setData(Uri.parse("tel:"
				+ phoneNumber.replaceAll("-", "").replaceAll(" ","")));
		activity.startActivity(intent);
	}
}
