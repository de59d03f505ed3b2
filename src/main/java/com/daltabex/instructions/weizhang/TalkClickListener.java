/*
 * Opens the comment editor in "TALK" mode with the forum view, or opens login with request code 3
 * when signed out; the editor uses request code 4, as reply edits do.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;

final class TalkClickListener implements View.OnClickListener
{
	final InsDescActivity activity;
	
	TalkClickListener(InsDescActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (DataUtils.getUser() == null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 3);
		} else {
			Intent intent = new Intent(activity, CommitActivity.class);
			intent.putExtra("type", "TALK");
			intent.putExtra("fv", activity.forumView);
			activity.startActivityForResult(intent, 4);
		}
	}
}
