package com.daltabex.instructions.weizhang;

import android.support.v4.app.Fragment;

import com.daltabex.instructions.s83.fragment.ImageDetailFragment;

class ImagePagerAdapter extends android.support.v4.app.v {
	final ImagePagerActivity activity;
	public String[] imageUrls;

	public ImagePagerAdapter(ImagePagerActivity activity, android.support.v4.app.m fm, String[] imageUrls) {
		super(fm);
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	// page count
	@Override
	public int b() {
		return imageUrls == null ? 0 : imageUrls.length;
	}

	// fragment for the given page
	@Override
	public Fragment a(int position) {
		return ImageDetailFragment.newInstance(this.imageUrls[position], activity.fragmentArg);
	}
}
