/*
 * Timer task that sends a message with what = 1 to the given handler when it fires, so the work
 * runs on that handler's thread.
 */
package com.daltabex.instructions.weizhang;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class HideTimerTask extends TimerTask {
	private final Handler handler;
	final SeeWeizhangActivity activity;

	HideTimerTask(SeeWeizhangActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}
}
