/*
 * Done button of the gallery: it finishes every stacked photo activity, clears the shared picked
 * list, and starts the commit screen.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

import com.daltabex.common.OverAllVariable;
import com.daltabex.photo.util.ActivityStack;

class GalleryCommitListener implements View.OnClickListener{
	final GalleryActivity activity;

	GalleryCommitListener(GalleryActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// The gallery's own intent is reused with a new target, so its extras go along to the
		// commit screen.
		activity.intent.setClass(activity.context, CommitActivity.class);
		if (ActivityStack.activities != null)
			for (int i = 0; i < ActivityStack.activities.size(); i++) {
				ActivityStack.activities.get(i).finish();
			}
		OverAllVariable.pickedPhotos.clear();
		activity.startActivity(activity.intent);
		activity.finish();
	}
}
