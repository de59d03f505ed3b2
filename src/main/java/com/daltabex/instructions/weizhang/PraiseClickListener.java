/*
 * Toggles the praise on the shown item. Signed-out users are sent to login with request code 5;
 * otherwise the icon, count and label change at once and a delayed server update is scheduled.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;

final class PraiseClickListener implements View.OnClickListener {
	final InsDescActivity activity;

	PraiseClickListener(InsDescActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (DataUtils.getUser() == null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 5);
		} else {
			// Without the label the tap is ignored and no state changes.
			if (activity.praiseText == null) {
				return;
			}
			// e.g. 4 praises while praised becomes 3 and unpraised; a second tap restores 4.
			if (activity.talkPraised) {
				activity.zanButton.setImageResource(R.drawable.ins_ico_bottombar_good);
				activity.talkPraises--;
			} else {
				activity.zanButton.setImageResource(R.drawable.ins_ico_bottombar_good_r);
				activity.talkPraises++;
			}
			activity.talkPraised = !activity.talkPraised;
			activity.praiseText.setText("赞  " + activity.talkPraises);
			// the server call is delayed so that quick repeated taps are merged
			if (activity.praisePending == 0) {
				activity.praisePending = 1;
				activity.waitTime(1, false);
			}
		}
	}
}
