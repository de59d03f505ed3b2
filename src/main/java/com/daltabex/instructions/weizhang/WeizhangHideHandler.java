/*
 * Handler that hides SeeWeizhangActivity's summaryLayout when it receives a message with what = 1,
 * such as the one HideTimerTask sends. Every message is also passed on to the default handling.
 */
package com.daltabex.instructions.weizhang;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WeizhangHideHandler extends Handler {
	final SeeWeizhangActivity activity;

	WeizhangHideHandler(SeeWeizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.summaryLayout.setVisibility(View.GONE);
			break;
		}
		super.handleMessage(msg);
	}
}
