/*
 * Previews the selected photos full screen in a swipeable pager, starting at the page given by the
 * ID extra. It makes one black-background PhotoView per entry in SelectedPhotos.selectedItems and
 * hands them to GalleryPagerAdapter. The listener classes share okButton, position and
 * pagerAdapter through package-private fields. The Back key either reopens ShowAllPhotoActivity or
 * behaves like the back button.
 */
package com.daltabex.instructions.weizhang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.photo.util.ActivityInitializer;
import com.daltabex.photo.util.ActivityStack;
import com.daltabex.photo.util.SelectedPhotos;
import com.daltabex.photo.zoom.PhotoView;
import com.daltabex.photo.zoom.ViewPagerFixed;

import java.util.ArrayList;

/**
 * 已选照片的全屏预览, 可删除
 */
public class GalleryActivity extends BaseActivity {

	Intent intent;
	Context context;
	Button okButton;
	private Button backButton;
	// "1": 从相册或发布页打开, "2": 从文件夹照片页打开
	private String from;
	ArrayList<PhotoView> photoList;
	// 当前页
	int position;
	ViewPagerFixed container;
	GalleryPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_gallery);
		OverAllVariable.allactivity.add(this);
		ActivityStack.activities.add(this);
		context = this;
		intent = getIntent();
		from = intent.getStringExtra("position");

		backButton = (Button) findViewById(R.id.gallery_back);
		okButton = (Button) findViewById(R.id.gallery_ok_button);
		backButton.setOnClickListener(new GalleryBackListener(this));
		okButton.setOnClickListener(new GalleryCommitListener(this));
		findViewById(R.id.gallery_del).setOnClickListener(new GalleryDeleteListener(this));
		// The label shows the selected count against a fixed maximum of 9, e.g. "(3/9)" after the
		// finish text.
		okButton.setText(ActivityInitializer.getString("finish") + "(" + SelectedPhotos.selectedItems.size() + "/" + 9 + ")");

		photoList = new ArrayList<PhotoView>();
		// One view per selected photo, so the page count equals the selection size when this
		// screen is created.
		for (int i = 0; i < SelectedPhotos.selectedItems.size(); i++) {
			PhotoView photoView = new PhotoView(this);
			photoView.setBackgroundColor(Color.BLACK);
			photoList.add(photoView);
		}
		container = (ViewPagerFixed) findViewById(R.id.gallery_pager);
		container.setOnPageChangeListener(new GalleryPageChangeListener(this));
		pagerAdapter = new GalleryPagerAdapter(this, photoList);
		container.setAdapter(pagerAdapter);
		// Without an ID extra the pager starts at page 0.
		position = intent.getIntExtra("ID", 0);
		container.setCurrentItem(position);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Runs only when opened with "2" and ShowAllPhotoActivity has set isSelecting. The
			// same Intent and its extras are redirected there, and this screen closes.
			if ("2".equals(from) && ShowAllPhotoActivity.isSelecting) {
				// 文件夹照片页已关闭, 重新打开
				ShowAllPhotoActivity.isSelecting = false;
				intent.setClass(this, ShowAllPhotoActivity.class);
				startActivity(intent);
				finish();
			} else {
				// performClick runs GalleryBackListener, so the Back key and the back button act
				// alike.
				backButton.performClick();
			}
			// Returning true consumes the key, so the default Back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
