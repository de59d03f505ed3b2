/*
 * Shows one image full screen in a zoomable PhotoView on a black background. The URL arrives as
 * the "url" argument; a value starting with "http" is used as it is, and any other value is
 * treated as a path under a fixed base.
 */
package com.daltabex.instructions.s83.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.photo.zoom.PhotoView;

/**
 * 全屏查看一张图片(可缩放)
 */
public class ImageDetailFragment extends Fragment {

	/** forumType: 来源帖子类型, 图片地址与它无关, 不使用 */
	public static ImageDetailFragment newInstance(String imageUrl, int forumType) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString("url", imageUrl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		PhotoView image = new PhotoView(getActivity());
		image.setBackgroundColor(Color.BLACK);
		String url = getArguments().getString("url");
		// startsWith fails on null, so newInstance must be given a non-null imageUrl.
		DisplayUtils.showImage(image, url.startsWith("http") ? url
				: "http://www.app-host.example/carbook/" + url);
		return image;
	}
}
