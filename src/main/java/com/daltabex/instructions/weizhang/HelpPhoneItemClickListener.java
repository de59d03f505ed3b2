/*
 * Tapping a row in the help phone list looks up that entry's number and passes it to the
 * activity's call confirmation.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;
import android.widget.AdapterView;

class HelpPhoneItemClickListener implements AdapterView.OnItemClickListener{
	final HelpPhoneActivity activity;
	HelpPhoneItemClickListener(HelpPhoneActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final String phoneNumber = activity.phones.get(position).getNo();
		activity.showCallConfirm(phoneNumber);
	}
}
