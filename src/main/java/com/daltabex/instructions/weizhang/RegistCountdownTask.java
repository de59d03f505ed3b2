/*
 * Countdown for the registration code. It blocks resending, then lowers RegistActivity.countdown
 * once a second, sleeping between ticks. It posts message 0 on each tick and message 1 when the
 * count reaches zero.
 */
package com.daltabex.instructions.weizhang;

import android.os.Message;

/**
 * 获取验证码倒计时
 */
class RegistCountdownTask implements Runnable {
	final RegistActivity activity;

	RegistCountdownTask(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.canSendVcode = false;
		while (RegistActivity.countdown > 0) {
			activity.countdown--;
			activity.handler.sendMessage(Message.obtain(activity.handler, 0));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		activity.handler.sendMessage(Message.obtain(activity.handler, 1));
	}
}
