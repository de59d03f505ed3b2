/*
 * Opens a preview of the selected photos in GalleryActivity, reusing the album's shared intent
 * with position 1. Nothing happens when no photo is selected, and AlbumActivity.isSelecting is set
 * before launching.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

import com.daltabex.photo.util.SelectedPhotos;

class GalleryClickListener implements View.OnClickListener {
	final AlbumActivity activity;

	GalleryClickListener(final AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (SelectedPhotos.selectedItems.size() > 0) { // 预览图片
			AlbumActivity.isSelecting = true;
			activity.intent.putExtra("position", "1");
			activity.intent.setClass(activity, GalleryActivity.class);
			activity.startActivity(activity.intent);
		}
	}
}
