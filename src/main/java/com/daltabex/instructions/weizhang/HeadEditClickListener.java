/*
 * Shows a cancelable dialog that lists photo sources for a new head image. The index of the chosen
 * item goes to PhotoSourceListener.
 */
package com.daltabex.instructions.weizhang;

import android.app.AlertDialog;
import android.view.View;

class HeadEditClickListener implements View.OnClickListener
{
	final UserCenterActivity activity;
	
	HeadEditClickListener(UserCenterActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		AlertDialog dlg = new AlertDialog.Builder(activity)
				.setTitle(activity.getResources().getString(R.string.ins_label_head_edit))
				.setItems(R.array.ins_photo_sources,
						new PhotoSourceListener(this)).setCancelable(true)
				.show();
		// Lets a tap outside the dialog dismiss it, as the back key already does.
		dlg.setCanceledOnTouchOutside(true);
	}
}
