/*
 * Sends the photo selection on to CommitActivity. It then finishes every activity tracked in
 * ActivityStack and, last, this photo screen.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

import com.daltabex.photo.util.ActivityStack;

class PhotoCommitClickListener implements View.OnClickListener
{
	final ShowAllPhotoActivity activity;
	
	PhotoCommitClickListener(ShowAllPhotoActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
        // The OK button is disabled first, so a second tap cannot start CommitActivity again.
        activity.okButton.setClickable(false);
        activity.intent.setClass(activity.context, CommitActivity.class);
        activity.startActivity(activity.intent);
        if (ActivityStack.activities != null)
        {
            for (int i = 0; i < ActivityStack.activities.size(); i++)
            {
                ActivityStack.activities.get(i).finish();
            }
        }
        activity.finish();
    }
}
