/*
 * Runs the delayed steps of the detail screen on the handler's thread, keyed by message code. Code
 * 1 sends a praise change and code 3 a favourite change, each only when the local state differs
 * from the last one sent, after clearing its pending flag. Code 2 resets the praise click count to
 * -1 and praises the selected reply.
 */
package com.daltabex.instructions.weizhang;

import android.os.Handler;
import android.os.Message;

final class InsDescHandler extends Handler {
	final InsDescActivity activity;
	private final boolean praised;

	InsDescHandler(InsDescActivity activity, boolean praised) {
		this.activity = activity;
		this.praised = praised;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.praisePending = 0;
			if (activity.wasPraised != activity.talkPraised) {
				activity.wasPraised = activity.talkPraised;
				activity.htpZan(activity.talkPraised);
			}
			break;
		case 2:
			activity.praiseClickCount = -1;
			activity.DoitemZan(this.praised, activity.selectedReply);
			break;
		case 3:
			activity.favPending = 0;
			if (activity.lastFav != activity.forumView.getFav().intValue()) {
				activity.lastFav = activity.forumView.getFav();
				switch (activity.forumView.getFav()) {
				case 0:
					activity.Docollect(false);
					break;
				case 1:
					activity.Docollect(true);
				default:
					break;
				}

			}
			break;
		}
	}
}
