/*
 * Shows the photos of one album folder in a grid and lets the user pick some of them. The grid
 * adapter is built from the static folderPhotos list and OverAllVariable.pickedPhotos, so both
 * must be filled before this activity starts. Picks end up in the shared
 * SelectedPhotos.selectedItems, whose size sets the state of the finish and preview buttons
 * through isShowOkBt. The activity adds itself to two global activity lists, so the back key can
 * finish the whole chain, undo this session's picks and hand over to CommitActivity.
 */
package com.daltabex.instructions.weizhang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.photo.adapter.AlbumGridViewAdapter;
import com.daltabex.photo.util.ActivityInitializer;
import com.daltabex.photo.util.ActivityStack;
import com.daltabex.photo.util.PhotoItem;
import com.daltabex.photo.util.SelectedPhotos;

import java.util.ArrayList;

public class ShowAllPhotoActivity extends BaseActivity {

	public static boolean isSelecting = false;

	/**
	 * Shared by every instance; the adapter receives this list in initViews, so callers must fill
	 * it with the folder's photos before onCreate runs.
	 */
	public static ArrayList<PhotoItem> folderPhotos = new ArrayList<PhotoItem>();
	private GridView gridView;
	private ProgressBar progressBar;
	private AlbumGridViewAdapter adapter;
	Button okButton;
	private Button previewButton;
	private Button backButton;
	private Button cancelButton;
	private TextView titleText;
	Intent intent;
	Context context;

	/**
	 * Runs from onCreate after setContentView, because each lookup needs the inflated layout; the
	 * progress bar starts hidden and the adapter gets both the folder photos and the picked list.
	 */
	private void initViews() {
		progressBar = (ProgressBar) findViewById(ActivityInitializer
				.getViewId("showallphoto_progressbar"));
		progressBar.setVisibility(View.GONE);
		gridView = (GridView) findViewById(ActivityInitializer
				.getViewId("showallphoto_myGrid"));
		adapter = new AlbumGridViewAdapter(this, folderPhotos,
				OverAllVariable.pickedPhotos);
		gridView.setAdapter(adapter);
		okButton = (Button) findViewById(ActivityInitializer
				.getViewId("showallphoto_ok_button"));
	}

	/**
	 * Depends on adapter and okButton from initViews, so it must be called after it.
	 */
	private void initListeners() {
		adapter.setOnItemClickListener(new PhotoSelectListener(this));
		okButton.setOnClickListener(new PhotoCommitClickListener(
				this));
	}

	/**
	 * The label shows the selected count over a fixed 9, e.g. three selected items give the finish
	 * text followed by (3/9). With at least one selection both buttons are clickable and white;
	 * with none they are unclickable and greyed, so preview and commit cannot fire on an empty
	 * selection. previewButton must already be looked up, so this is only called after onCreate
	 * has found it.
	 */
	public void isShowOkBt() {
		if (SelectedPhotos.selectedItems.size() > 0) {
			okButton.setText(ActivityInitializer.getString("finish")
					+ "(" + SelectedPhotos.selectedItems.size() + "/"
					+ 9 + ")");
			previewButton.setPressed(true);
			okButton.setPressed(true);
			previewButton.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
			previewButton.setTextColor(Color.WHITE);
		} else {
			okButton.setText(ActivityInitializer.getString("finish")
					+ "(" + SelectedPhotos.selectedItems.size() + "/"
					+ 9 + ")");
			previewButton.setPressed(false);
			previewButton.setClickable(false);
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
			previewButton.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ActivityInitializer
				.getLayoutId("plugin_camera_show_all_photo"));
		context = this;
		ActivityStack.activities.add(this);
		OverAllVariable.allactivity.add(this);
		backButton = (Button) findViewById(ActivityInitializer
				.getViewId("showallphoto_back"));
		cancelButton = (Button) findViewById(ActivityInitializer
				.getViewId("showallphoto_cancel"));
		previewButton = (Button) findViewById(ActivityInitializer
				.getViewId("showallphoto_preview"));
		okButton = (Button) findViewById(ActivityInitializer
				.getViewId("showallphoto_ok_button"));
		titleText = (TextView) findViewById(ActivityInitializer
				.getViewId("showallphoto_headtitle"));

		intent = getIntent();
		// The caller must supply the folderName extra, since its length is read directly; a
		// 12-character name is shown as its first 9 characters plus "...".
		String folderName = intent.getStringExtra("folderName");
		if (folderName.length() > 9) {
			folderName = folderName.substring(0, 9) + "...";
		}

		titleText.setText(folderName);
		cancelButton.setOnClickListener(new ClearAndCommitClickListener(
				this));
		backButton.setOnClickListener(new FinishClickListener(this, intent));
		previewButton.setOnClickListener(new GalleryOpenClickListener(this));
		// Buttons are looked up first so isShowOkBt can use previewButton; initViews looks up
		// okButton again before the listeners are attached.
		initViews();
		initListeners();
		isShowOkBt();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes every activity in ActivityStack, removes each of this session's picks from
		// the shared selection, then clears pickedPhotos. It reuses the incoming intent,
		// retargeted to CommitActivity, and returns false in every case, so the key is never
		// reported as handled.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			if (ActivityStack.activities != null) {
				for (int i = 0; i < ActivityStack.activities.size(); i++) {
					ActivityStack.activities.get(i).finish();
				}
			}
			if (OverAllVariable.pickedPhotos != null) {
				for (int j = 0; j < OverAllVariable.pickedPhotos.size(); j++) {
					SelectedPhotos.selectedItems
							.remove(OverAllVariable.pickedPhotos.get(j));
				}
				OverAllVariable.pickedPhotos.clear();
			}
			intent.setClass(context, CommitActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

	@Override
	protected void onRestart() {
		// The selection may have changed on another screen, so the grid checkmarks and the button
		// state are refreshed before the activity shows again.
		adapter.notifyDataSetChanged();
		isShowOkBt();
		super.onRestart();
	}

}
