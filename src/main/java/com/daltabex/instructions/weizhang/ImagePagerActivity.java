/*
 * Full-screen pager over the images of a ForumCardView passed in the intent. The card's image
 * string is split on commas into URLs for ImagePagerAdapter. The start page comes from
 * image_index, but a saved position takes precedence when the activity is recreated.
 * onSaveInstanceState stores the shown page under STATE_POSITION.
 */
package com.daltabex.instructions.weizhang;

import android.os.Bundle;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseFragmentActivity;
import com.daltabex.instructions.custom.view.HackyViewPager;
import com.daltabex.instructions.model.ForumCardView;

/**
 * 图像查看
 **/
public class ImagePagerActivity extends BaseFragmentActivity {

	private static final String STATE_POSITION = "STATE_POSITION";
	private HackyViewPager pager;
	int currentIndex;
	int forumType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OverAllVariable.allactivity.add(ImagePagerActivity.this);
		setContentView(R.layout.ins_image_detail_pager);

		// Defaults to the first image when the extra is absent.
		currentIndex = getIntent().getIntExtra("image_index", 0);
		forumType = getIntent().getIntExtra("forum_type", 3);
		String url = ((ForumCardView) getIntent().getSerializableExtra(
				"image_urls")).getImage();// 获取到上个页面穿过来的所有的url
		String[] urls;
		// For example "a.jpg,b.jpg" gives two URLs, while an empty or null string gives a null
		// array rather than an empty one.
		if (url != null && !url.isEmpty()) {
			urls = url.split(",");
		} else {
			urls = null;
		}
		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(this,
				getSupportFragmentManager(), urls);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ImagePagerPageChangeListener(this));

		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt(STATE_POSITION);
		}
		// Set after the adapter is attached, so the index refers to pages that exist.
		pager.setCurrentItem(currentIndex);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}
}
