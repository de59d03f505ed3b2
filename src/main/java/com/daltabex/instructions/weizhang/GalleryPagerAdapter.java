/*
 * Pager adapter for the gallery. It shows PhotoViews from a list and gives each page the rotated
 * bitmap of the selected item at the same position. setPhotos swaps the list and its count
 * together.
 */
package com.daltabex.instructions.weizhang;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.daltabex.common.util.PicUtils;
import com.daltabex.photo.util.SelectedPhotos;
import com.daltabex.photo.zoom.PhotoView;
import com.daltabex.photo.zoom.ViewPagerFixed;

import java.util.ArrayList;

class GalleryPagerAdapter extends PagerAdapter {
	final GalleryActivity activity;

	public GalleryPagerAdapter(GalleryActivity activity,
			ArrayList photos) {
		this.activity=activity;
		this.photos = photos;
		// count caches the list size, or 0 for null, so it must be refreshed through setPhotos
		// whenever the list changes.
		count = photos == null ? 0 : photos.size();
	}

	private ArrayList<PhotoView> photos;
	private int count = 0;

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which
		// the delete handler relies on.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Any failure to add the view is ignored, and the bitmap is still set below.
		try {
			((ViewPagerFixed) container).addView(photos.get(position % count),
					0);
		} catch (Exception e) {
		}
		// The page position indexes both the view list and the shared selection.
		Bitmap bitmap = PicUtils.Rotate(
				SelectedPhotos.selectedItems.get(position).getBitmap(),
				SelectedPhotos.selectedItems.get(position).getPath());
		photos.get(position % count).setImageBitmap(bitmap);
		return photos.get(position % count);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPagerFixed) container).removeView(photos.get(position % count));
	}

	public void setPhotos(ArrayList<PhotoView> photos) {
		this.photos = photos;
		count = photos == null ? 0 : photos.size();
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return count;
	}
}
