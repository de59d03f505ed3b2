/*
 * Back handler for the gallery. When the gallery was opened from album or all-photos selection, it
 * clears that flag and closes. Otherwise it finishes every stacked photo activity and opens the
 * commit screen.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

import com.daltabex.photo.util.ActivityStack;

class GalleryBackListener implements View.OnClickListener{
	final GalleryActivity activity;

	GalleryBackListener(GalleryActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if(AlbumActivity.isSelecting){
			AlbumActivity.isSelecting = false;
			activity.finish();
		}else if(ShowAllPhotoActivity.isSelecting){
			ShowAllPhotoActivity.isSelecting = false;
			activity.finish();
		}else{
			if (ActivityStack.activities != null)
				for (int i = 0; i < ActivityStack.activities.size(); i++) {
					ActivityStack.activities.get(i).finish();
				}
			activity.startActivity(new Intent(activity,
					CommitActivity.class));
		}
		activity.finish();
	}
}
