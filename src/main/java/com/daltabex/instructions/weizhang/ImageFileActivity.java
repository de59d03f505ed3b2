/*
 * Shows a grid of photo folders. On creation it at once starts AlbumActivity on top of itself, so
 * the album screen appears first and this one is reached by going back. Layout and view ids are
 * looked up by name through ActivityInitializer. The grid gets a FolderAdapter only when the
 * static AlbumActivity.folders is non-null. onRestart builds a new adapter so the grid shows the
 * folders as they stand when the user returns.
 */
package com.daltabex.instructions.weizhang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.photo.adapter.FolderAdapter;
import com.daltabex.photo.util.ActivityInitializer;
import com.daltabex.photo.util.ActivityStack;

public class ImageFileActivity extends BaseActivity {
	private FolderAdapter adapter;// 自定义的适配器
	private Context context;
	private Button cancelButton;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The album screen is started before this screen's layout is set. Because startActivity
		// does not block, the rest of onCreate still runs.
		Intent intent = new Intent();
		OverAllVariable.allactivity.add(ImageFileActivity.this);
		intent.setClass(this, AlbumActivity.class);
		startActivity(intent);
		setContentView(ActivityInitializer.getLayoutId("plugin_camera_image_file"));
		context = this;
		// Also tracked in ActivityStack.activities, which is separate from the allactivity list
		// above.
		ActivityStack.activities.add(this);
		cancelButton=(Button)findViewById(ActivityInitializer.getViewId("cancel"));
		cancelButton.setOnClickListener(new ImageFileBackListener(this));
		GridView gridView = (GridView) findViewById(ActivityInitializer.getViewId("fileGridView"));

		TextView headerTitle = (TextView) findViewById(ActivityInitializer.getViewId("headerTitle"));
		headerTitle.setText(ActivityInitializer.getString("photo"));

		if (AlbumActivity.folders != null) {

			adapter = new FolderAdapter(this);// 新建适配器

			gridView.setAdapter(adapter);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen, and the key event still falls through to the superclass
		// handler afterwards.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();

			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The grid is looked up again because no field keeps it.
		GridView gridView = (GridView) findViewById(ActivityInitializer.getViewId("fileGridView"));
		
		
		if (AlbumActivity.folders != null) {

			adapter = new FolderAdapter(this);// 新建适配器

			gridView.setAdapter(adapter);

		}

	}

}
