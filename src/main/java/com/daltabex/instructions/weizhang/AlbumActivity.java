/*
 * Lists every image in the device's MediaStore, newest first, in a grid; picked photos go into the
 * shared SelectedPhotos.selectedItems list. loadPhotos must run before the adapter is built,
 * because it fills photoList and the static folders grouping. Helper listener classes work through
 * the package-private okButton, photoList and context fields. isShowOkBt keeps the finish and
 * preview buttons in step with the selection size. onRestart calls it again, so changes made while
 * another screen was on top show up.
 */
package com.daltabex.instructions.weizhang;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.photo.adapter.AlbumGridViewAdapter;
import com.daltabex.photo.util.ActivityInitializer;
import com.daltabex.photo.util.ActivityStack;
import com.daltabex.photo.util.PhotoItem;
import com.daltabex.photo.util.SelectedPhotos;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册: 手机中的全部照片
 */
public class AlbumActivity extends BaseActivity {

	// 从相册预览时为true
	public static boolean isSelecting = false;
	// 按目录分组的照片, 供FolderAdapter使用
	public static List<ArrayList<PhotoItem>> folders;

	Intent intent;
	Context context;
	Button okButton;
	private Button previewButton;
	List<PhotoItem> photoList;
	private AlbumGridViewAdapter albumGridAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ActivityInitializer.getLayoutId("plugin_camera_album"));
		OverAllVariable.allactivity.add(this);
		ActivityStack.activities.add(this);
		context = this;
		intent = getIntent();
		loadPhotos();

		GridView gridView = (GridView) findViewById(ActivityInitializer.getViewId("album_myGrid"));
		albumGridAdapter = new AlbumGridViewAdapter(this, photoList, SelectedPhotos.selectedItems);
		gridView.setAdapter(albumGridAdapter);
		albumGridAdapter.setOnItemClickListener(new AlbumItemClickListener(this));

		okButton = (Button) findViewById(ActivityInitializer.getViewId("album_ok_button"));
		previewButton = (Button) findViewById(ActivityInitializer.getViewId("album_preview"));
		findViewById(ActivityInitializer.getViewId("album_back")).setOnClickListener(new AlbumBackClickListener(this));
		findViewById(ActivityInitializer.getViewId("album_cancel")).setOnClickListener(new AlbumClearClickListener(this));
		okButton.setOnClickListener(new AlbumFinishClickListener(this));
		previewButton.setOnClickListener(new GalleryClickListener(this));
		isShowOkBt();
	}

	// 读取MediaStore中的全部图片, 并按目录分组
	private void loadPhotos() {
		photoList = new ArrayList<PhotoItem>();
		Map<String, ArrayList<PhotoItem>> buckets = new LinkedHashMap<String, ArrayList<PhotoItem>>();
		// Only two columns are read, so index 0 is the file path and index 1 the folder name; rows
		// come sorted by modification time, newest first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// query may return null, and then photoList and folders both stay empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PhotoItem item = new PhotoItem();
				item.setPath(cursor.getString(0));
				photoList.add(item);
				// LinkedHashMap keeps folders in the order of their first photo, so the folder
				// holding the newest photo comes first. Each PhotoItem object sits both in
				// photoList and in its folder's list.
				ArrayList<PhotoItem> bucket = buckets.get(cursor.getString(1));
				if (bucket == null) {
					bucket = new ArrayList<PhotoItem>();
					buckets.put(cursor.getString(1), bucket);
				}
				bucket.add(item);
			}
			cursor.close();
		}
		// folders is static, so it holds the result of the last AlbumActivity created and outlives
		// that activity.
		folders = new ArrayList<ArrayList<PhotoItem>>(buckets.values());
	}

	// 取消选中, 已选中时返回true
	boolean removeIfSelected(PhotoItem item) {
		// Updates only the finish label; button color and clickability wait for isShowOkBt.
		if (SelectedPhotos.selectedItems.contains(item)) {
			SelectedPhotos.selectedItems.remove(item);
			okButton.setText(ActivityInitializer.getString("finish") + "(" + SelectedPhotos.selectedItems.size() + "/" + 9 + ")");
			return true;
		}
		return false;
	}

	public void isShowOkBt() {
		okButton.setText(ActivityInitializer.getString("finish") + "(" + SelectedPhotos.selectedItems.size() + "/" + 9 + ")");
		// With at least one photo selected both buttons turn white and accept taps; with none they
		// turn grey and ignore taps.
		boolean any = SelectedPhotos.selectedItems.size() > 0;
		previewButton.setPressed(any);
		previewButton.setClickable(any);
		okButton.setPressed(any);
		okButton.setClickable(any);
		int color = any ? Color.WHITE : Color.parseColor("#E1E0DE");
		okButton.setTextColor(color);
		previewButton.setTextColor(color);
	}

	@Override
	protected void onRestart() {
		// Refreshes before super, so the grid and the counter match a selection that changed while
		// this screen was stopped.
		albumGridAdapter.notifyDataSetChanged();
		isShowOkBt();
		super.onRestart();
	}
}
