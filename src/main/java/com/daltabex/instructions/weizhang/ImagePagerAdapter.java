/*
 * Pager adapter that shows one ImageDetailFragment per image URL, passing the activity's forumType
 * to each; a null URL array gives zero pages.
 */
package com.daltabex.instructions.weizhang;

import android.support.v4.app.Fragment;

import com.daltabex.instructions.s83.fragment.ImageDetailFragment;

class ImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	final ImagePagerActivity activity;
	public String[] imageUrls;

	public ImagePagerAdapter(ImagePagerActivity activity, android.support.v4.app.FragmentManager fm, String[] imageUrls) {
		super(fm);
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	// page count
	@Override
	public int getCount() {
		return imageUrls == null ? 0 : imageUrls.length;
	}

	// fragment for the given page
	@Override
	public Fragment getItem(int position) {
		// position stays within 0 to getCount()-1, so the array is non-null whenever this runs.
		return ImageDetailFragment.newInstance(this.imageUrls[position], activity.forumType);
	}
}
