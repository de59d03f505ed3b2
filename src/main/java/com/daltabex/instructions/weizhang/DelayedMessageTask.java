/*
 * Timer task that, when it fires, posts a new message carrying the stored code to the given
 * handler, so the delayed work runs on that handler's thread.
 */
package com.daltabex.instructions.weizhang;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

final class DelayedMessageTask extends TimerTask {
	final InsDescActivity activity;
	private final int what;
	private final Handler handler;

	DelayedMessageTask(InsDescActivity activity, int what, Handler handler) {
		this.activity = activity;
		this.what = what;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}
}
