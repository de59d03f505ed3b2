/*
 * Toggles the favourite state of the shown item on tap, or opens the login screen with request
 * code 7 when no user is signed in.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;

final class FavClickListener implements View.OnClickListener {
	final InsDescActivity activity;

	FavClickListener(InsDescActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (DataUtils.getUser() == null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 7);
		} else {
			// A state of 0 becomes 1 and 1 becomes 0, swapping the icon to match; any other value
			// leaves both unchanged.
			switch (activity.forumView.getFav()) {
			case 0:
				activity.favButton.setImageResource(R.drawable.ins_ico_bcollect_y);
				activity.forumView.setFav(1);
				break;
			case 1:
				activity.favButton.setImageResource(R.drawable.ins_ico_bcollect);
				activity.forumView.setFav(0);
				break;
			default:
			}
			// Only a tap made while favPending is 0 calls waitTime(3, false); InsDescHandler's
			// code 3 clears the flag and sends a request only if the state differs from lastFav,
			// so an even number of taps sends nothing.
			if (activity.favPending == 0) {
				activity.favPending = 1;
				activity.waitTime(3, false);
			}
		}
	}
}
