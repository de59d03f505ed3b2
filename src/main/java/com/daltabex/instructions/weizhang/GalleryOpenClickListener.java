/*
 * Moves from the folder photo list to the gallery preview, but only when at least one photo is
 * selected.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

import com.daltabex.photo.util.SelectedPhotos;

class GalleryOpenClickListener implements View.OnClickListener
{
	final ShowAllPhotoActivity activity;
	
	GalleryOpenClickListener(ShowAllPhotoActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		if (SelectedPhotos.selectedItems.size() > 0)
    	{
			ShowAllPhotoActivity.isSelecting = true;
			
			// The position extra is the string "2" on the reused intent. The list screen is then
			// finished so it does not stay under the gallery.
			activity.intent.putExtra("position", "2");
			activity.intent.setClass(activity, GalleryActivity.class);
			activity.startActivity(activity.intent);
            activity.finish();
    	}
	}
}
