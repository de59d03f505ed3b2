/*
 * Confirms the photo choice by retargeting the album's shared intent to CommitActivity, finishing
 * every activity in ActivityStack, emptying pickedPhotos while selectedItems stays intact, and
 * starting CommitActivity with a slide transition.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

import com.daltabex.common.OverAllVariable;
import com.daltabex.photo.util.ActivityStack;

class AlbumFinishClickListener implements View.OnClickListener {
	final AlbumActivity activity;

	AlbumFinishClickListener(final AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.intent.setClass(activity.context, CommitActivity.class);
		if (ActivityStack.activities != null) {
			for (int i = 0; i < ActivityStack.activities.size(); i++) {
				ActivityStack.activities.get(i).finish();
			}
		}
		OverAllVariable.pickedPhotos.clear();
		activity.startActivity(activity.intent);
		// Must come after startActivity to apply to that launch.
		activity.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
	}
}
