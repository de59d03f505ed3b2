/*
 * Click handler that dismisses the dialog held by the add activity, reading that field only when
 * the click happens.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

class AddweizhangDismissListener implements View.OnClickListener {
	final AddweizhangActivity activity;
	AddweizhangDismissListener(AddweizhangActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View item) {
		activity.dialog.dismiss();
	}
}
