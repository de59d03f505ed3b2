/*
 * Composes a text post, a message on a forum card, or a reply to another message, with up to nine
 * photos and, for plain posts, an optional car series. The launch intent's "type" extra sets the
 * mode in onCreate before Init and setupViews build the views, since both read it. Sending uploads
 * the photo files one per call through uploadNextImage, then keepUpload posts the text with the
 * collected image ids; without photos it posts at once. Picked photos live in the shared
 * SelectedPhotos list, which the grid adapter reads directly, while static fields carry mode,
 * upload progress and draft state between instances.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.FileUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.PicUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.common.util.ViewUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.CarSeries;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.User;
import com.daltabex.photo.util.ActivityInitializer;
import com.daltabex.photo.util.ActivityStack;
import com.daltabex.photo.util.PhotoFileSaver;
import com.daltabex.photo.util.PhotoItem;
import com.daltabex.photo.util.SelectedPhotos;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("CutPasteId")
public class CommitActivity extends BaseActivity {
	/**
	 * Static edit flag, set back to false on create and when back closes an empty screen.
	 */
	public static boolean editing = false;
	private User user;
	/**
	 * Last file written by getPhoto; resetPhotoState clears it.
	 */
	private static File currentPhotoFile;
	private String photoDir;
	public static Bitmap addIcon;

	private TextView titleBack;
	private TextView titleText;
	private TextView titleAction;
	private RelativeLayout selectCarLayout;
	private ImageView carImage;
	private TextView carNameText;
	private TextView carClearButton;
	EditText commitEdit;
	private GridView photoGrid;
	LinearLayout popupContent;
	private LinearLayout contentLayout;

	public CarSeries carSeries;
	View contentView;
	private GridAdapter photoAdapter;
	public List<File> photoFiles;
	/**
	 * Image ids from uploads, read by keepUpload with keys counting up from 0.
	 */
	Map<Integer, String> imageIds;
	/**
	 * Static cards taken from the intent in the talk modes; setupViews and keepUpload read them.
	 */
	private static ForumCardView talkCard = null;
	private static ForumReplyView replyTarget = null;

	/**
	 * Index into photoFiles of the file being uploaded; it starts at -1 so the first increment in
	 * uploadNextImage picks file 0, and clearFile puts it back to -1.
	 */
	static int uploadIndex = -1;

	/**
	 * When true, uploadNextImage hands over to keepUpload; clearFile resets it.
	 */
	static boolean imagesUploaded = false;

	public static String draftKey = null;
	/**
	 * Mode string: "TALK", "TALK_REPLAY", or anything else for a plain post. Being static, it
	 * keeps the previous launch's value when an intent has no "type" extra.
	 */
	private static String commitType = "";

	public static boolean keepDraft = false;

	private static String brandBaseUrl = null;

	/**
	 * Binds the views and builds the photo-source popup and the grid; it reads commitType, so
	 * onCreate must set the mode first. In both talk modes the car picker and the divider under it
	 * are hidden.
	 */
	@SuppressLint({ "InflateParams", "UseSparseArrays" })
	public void Init() {
		user = DataUtils.getUser();
		photoFiles = new ArrayList<File>();
		imageIds = new HashMap<Integer, String>();

		titleBack = (TextView) findViewById(R.id.page_title_back);
		titleText = (TextView) findViewById(R.id.page_title_text);
		titleAction = (TextView) findViewById(R.id.page_title_button);
		selectCarLayout = (RelativeLayout) findViewById(R.id.commit_select_car);

		selectCarLayout.setVisibility((commitType.equals("TALK") || commitType
				.equals("TALK_REPLAY")) ? View.GONE : View.VISIBLE);
		findViewById(R.id.diver_bootom).setVisibility(
				(commitType.equals("TALK") || commitType.equals("TALK_REPLAY")) ? View.GONE
						: View.VISIBLE);

		carImage = (ImageView) findViewById(R.id.commit_car_img);
		carImage.setVisibility(View.GONE);
		carNameText = (TextView) findViewById(R.id.commit_car_name);
		carClearButton = (TextView) findViewById(R.id.commit_car_clear);
		carClearButton.setVisibility(View.GONE);
		commitEdit = (EditText) findViewById(R.id.commit_edit);
		contentLayout = (LinearLayout) findViewById(R.id.li_mian);
		contentLayout.setOnClickListener(new HideKeyboardListener(this));
		imagePopup = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);
		popupContent = (LinearLayout) view.findViewById(R.id.ll_popup);
		imagePopup.setWidth(LayoutParams.MATCH_PARENT);
		imagePopup.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable is set so the focusable, outside-touchable popup can be dismissed
		// by a touch outside it.
		imagePopup.setBackgroundDrawable(new BitmapDrawable());
		imagePopup.setFocusable(true);
		imagePopup.setOutsideTouchable(true);
		imagePopup.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new DismissPopupListener(this));
		bt1.setOnClickListener(new TakePhotoListener(this));
		bt2.setOnClickListener(new PickAlbumListener(this));
		bt3.setOnClickListener(new CancelPopupListener(this));
		photoGrid = (GridView) findViewById(R.id.noScrollgridview);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter sizes and fills the grid straight from SelectedPhotos.selectedItems.
		photoAdapter = new GridAdapter(this, this);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new CommitItemClickListener(this));

	}

	/**
	 * Sets title and hint per mode, restores text kept in OverAllVariable.Commit_message and wires
	 * the title and car listeners. In reply mode the hint names the reply target, so replyTarget
	 * must already be read from the intent.
	 */
	private void setupViews() {
		ViewUtils.showInput(commitEdit);

		if (commitType.equals("TALK_REPLAY")) {
			commitEdit.setHint("回复：" + replyTarget.getName());
			titleText.setText(R.string.ins_menu_replay);
		} else if (commitType.equals("TALK")) {
			commitEdit.setHint(R.string.ins_menu_connect_mes);
			titleText.setText(R.string.ins_menu_connect);
		} else
			titleText.setText(R.string.ins_button_ask);

		if (!StringUtils.isEmpty(OverAllVariable.Commit_message))
			commitEdit.setText(OverAllVariable.Commit_message);
		titleBack.setText("取消");
		titleAction.setText("发送");

		titleAction.setVisibility(View.VISIBLE);

		titleBack.setOnClickListener(new CommitBackListener(this));

		titleAction.setOnClickListener(new CommitSendListener(this));

		carClearButton.setOnClickListener(new ClearCarClickListener(this));

		selectCarLayout.setOnClickListener(new OpenCarChoiceListener(this));
	}

	/**
	 * Both dialog buttons share this listener, which gets the id of the pressed button.
	 */
	DialogInterface.OnClickListener exitListener = new ConfirmExitDialogListener(
			this);

	final void showExitDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("系统提示");
		dialog.setMessage("退出当前编辑");
		dialog.setButton("确定", exitListener);
		dialog.setButton2("取消", exitListener);
		dialog.show();
	}

	/**
	 * Shows the brand icon, clear button and name for carSeries, or hides icon and button and
	 * shows the default prompt when it is null. The icon URL is brandBaseUrl plus the series' icon
	 * name, so onResume must have built the base; the last argument is 15 scaled by density, e.g.
	 * 30 at density 2.0.
	 */
	final void refreshCarView() {
		carClearButton.setVisibility((carSeries == null) ? View.GONE : View.VISIBLE);
		carImage.setVisibility((carSeries == null) ? View.GONE
				: View.VISIBLE);
		float density = getResources().getDisplayMetrics().density;
		DisplayUtils.showImage(carImage, (carSeries != null ? brandBaseUrl
				+ carSeries.getBrandIcon() : null), (int) (15 * density));
		carNameText.setText(carSeries != null ? carSeries.getName()
				: getResources().getString(R.string.commit_car_tv_ke));
	}

	/**
	 * Posts one file, photoFiles at uploadIndex, as the "file" part to the "upimg" endpoint, with
	 * UploadResponseHandler taking the reply. While firstUpload holds, each call advances
	 * uploadIndex first, so with three photos successive calls send indexes 0, 1 and 2.
	 */
	final void uploadNextImage() {
		if (imagesUploaded) {
			keepUpload();
		}
		if (firstUpload) {
			uploadIndex++;
		}
		Map<String, String> map = new HashMap<String, String>();
		RequestParams params = HttpUtils.generate(map);
		// A missing file is only logged and the post still goes out.
		try {
			params.put("file", photoFiles.get(uploadIndex));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		new AsyncHttpClient().post(ConsRemove.get("upimg"), params,
				new UploadResponseHandler(this));
	}

	private void resetPhotoState() {
		currentPhotoFile = null;
		photoDir = null;
	}

	/**
	 * Deletes each existing file in photoFiles from disk, empties the list and resets upload
	 * state, draft key and photo path; with no files only the state is reset.
	 */
	protected void clearFile() {
		imagesUploaded = false;
		uploadIndex = -1;
		draftKey = null;
		if (photoFiles == null || photoFiles.size() == 0) {
			resetPhotoState();
			return;
		}
		for (int i = 0; i < photoFiles.size(); i++) {
			if (photoFiles.get(i).exists()) {
				photoFiles.get(i).delete();
			}
		}
		photoFiles.clear();
		resetPhotoState();
	}

	@Override
	public void finish() {
		super.finish();
		if (commitType.equals("TALK") || commitType.equals("TALK_REPLAY")) {
			overridePendingTransition(R.anim.translate_out_top,
					R.anim.translate_from_bootom);
		}

	}

	/**
	 * Turns each SelectedPhotos item into a file: rotates its bitmap by its path, writes it under
	 * a fresh .png path and adds the file to photoFiles. A null selection leaves photoFiles as it
	 * was; otherwise the list is emptied first, so clearFile finds no files and only resets state.
	 */
	@SuppressLint("NewApi")
	protected void getPhoto() {
		double mbTotal = 0.0;
		if (SelectedPhotos.selectedItems == null)
			return;
		else {
			photoFiles.clear();
			clearFile();
			if (SelectedPhotos.selectedItems.size() <= 0)
				return;
			for (int i = 0; i < SelectedPhotos.selectedItems.size(); i++) {
				photoDir = FileUtils.pathForfile(photoDir, ".png", "");
				Bitmap bitmap = PicUtils.Rotate(
						SelectedPhotos.selectedItems.get(i).getBitmap(),
						SelectedPhotos.selectedItems.get(i).getPath());
				try {

					// Size in whole megabytes: integer division drops the fraction, so 5.9 MB
					// counts as 5. Before HONEYCOMB_MR1 getByteCount is missing, so row bytes
					// times height gives the same figure.
					if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1))
						mbTotal = bitmap.getByteCount() / 1048576;
					else
						mbTotal = bitmap.getRowBytes() * bitmap.getHeight()
								/ 1048576;

					// Quality drops only past 200 MB: 600 MB gives 600 / 200 = 3 and quality 100 /
					// 3 = 33.
					int quality = 100;
					if (mbTotal > 200) {
						quality = 100 / (int) (mbTotal / 200.0);
					}
					currentPhotoFile = FileUtils.writePhoto(photoDir, bitmap,
							quality, true);
					// A null result skips that photo, so photoFiles can be shorter than the
					// selection.
					if (currentPhotoFile != null) {
						photoFiles.add(currentPhotoFile);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Posts the final message to "commitsend", or "sendmessage" in the talk modes, with
	 * CommitResponseHandler taking the reply; offline it returns silently.
	 */
	protected void keepUpload() {
		String uploadUrl = ConsRemove.get("commitsend");
		if (commitType.equals("TALK") || commitType.equals("TALK_REPLAY"))
			uploadUrl = ConsRemove.get("sendmessage");

		if (!HttpUtils.isConnectInternet(CommitActivity.this))
			return;
		else {
			String content = commitEdit.getText().toString().trim();
			// Joins at most nine ids in key order with commas; two uploads give the first id, a
			// comma, then the second.
			int imageCount = imageIds.size() > 9 ? 9 : imageIds.size();
			String pics = "";
			for (int i = 0; i < imageCount; i++) {
				if (i == imageIds.size() - 1 || i == 9)
					pics = pics + imageIds.get(i);
				else
					pics = pics + imageIds.get(i) + ",";
			}
			// "u" is the user, "c" the car series and "x" the text; talk modes set "c" to the
			// card's key instead and add its type as "t", replies add the target's user key as
			// "o", and "p" goes only when photos were chosen.
			Map map = new HashMap();
			map.put("u", user.getPk().toString());
			if (carSeries != null)
				map.put("c", carSeries.getPk().toString());
			map.put("x", content);
			if (commitType.equals("TALK")
					|| commitType.equals("TALK_REPLAY")) {
				map.put("c", talkCard.getPk());
				map.put("t", talkCard.getType() + "");
			}
			if (commitType.equals("TALK_REPLAY"))
				map.put("o", replyTarget.getUpk() + "");
			if (!noImages)
				map.put("p", pics);
			RequestParams params = HttpUtils.generate(map);
			new AsyncHttpClient().post(uploadUrl, params,
					new CommitResponseHandler(this));
		}
	}

	/**
	 * Set by mysendMessage; true keeps the "p" field out of the post.
	 */
	private boolean noImages;

	/**
	 * Sending needs a connection and non-blank text; it then shows progress and either posts at
	 * once without photos or starts the photo uploads.
	 */
	protected void mysendMessage() {
		if (!HttpUtils.isConnectInternet(CommitActivity.this))
			return;
		else if (StringUtils.isEmpty(commitEdit.getText().toString().trim())) {
			showTips(R.string.ins_tips_text_empty);
		} else {
			showProgressDialog();

			if (photoFiles == null || photoFiles.size() == 0) {
				noImages = true;
				keepUpload();
			} else {
				noImages = false;
				uploadNextImage();
			}
		}
	}

	/**
	 * Opens the system camera with request code 1, which onActivityResult handles.
	 */
	public void photo() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;
		// Code 1 takes the camera thumbnail from the "data" extra, saves it under a time-based
		// name and adds it to the shared selection while fewer than nine are picked; the item has
		// no path, so the grid shows its bitmap. A new adapter makes the grid redraw. Code 2
		// brings back a chosen car series.
		switch (requestCode) {
		case 1:
			if (SelectedPhotos.selectedItems.size() < 9 && resultCode == RESULT_OK) {
				String fileName = String.valueOf(System.currentTimeMillis());
				fileName += "myphotos";
				Bundle bundle = data.getExtras();
				Bitmap bitmap = (Bitmap) bundle.get("data");
				PhotoFileSaver.save(bitmap, fileName);
				PhotoItem item = new PhotoItem();
				item.setBitmap(bitmap);
				SelectedPhotos.selectedItems.add(item);
				photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
				photoAdapter = new GridAdapter(this, this);
				photoGrid.setAdapter(photoAdapter);
			}
			break;
		case 2:
			if (data != null) {
				carSeries = (CarSeries) data.getSerializableExtra("CarSeries");
				refreshCarView();
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityInitializer.init(this);
		OverAllVariable.allactivity.add(this);
		editing = false;
		addIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.ins_ico_add);
		contentView = getLayoutInflater().inflate(R.layout.ins_page_commit,
				null);
		setContentView(contentView);

		ActivityStack.activities.add(this);

		// Mode and cards must be read before Init and setupViews, which both use them; talk modes
		// also slide in from the top.
		if (getIntent().getSerializableExtra("type") != null) {
			commitType = (String) getIntent().getSerializableExtra("type");
			if (commitType.equals("TALK")) {
				overridePendingTransition(R.anim.translate_from_top,
						R.anim.translate_out_bootom);
				talkCard = (ForumCardView) getIntent().getSerializableExtra(
						"fv");
			} else if (commitType.equals("TALK_REPLAY")) {
				overridePendingTransition(R.anim.translate_from_top,
						R.anim.translate_out_bootom);
				replyTarget = (ForumReplyView) getIntent().getSerializableExtra(
						"REPLAY_NEW");
				talkCard = (ForumCardView) getIntent().getSerializableExtra(
						"fv");
			}
		}
		Init();
		setupViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commitEdit.getWindowToken(), 0);
			if (StringUtils.isEmpty(commitEdit.getText().toString())
					&& SelectedPhotos.selectedItems.size() == 0) {
				editing = false;
				clearFile();
				OverAllVariable.Commit_message = null;
				SelectedPhotos.selectedItems.clear();
				finish();
			} else {
				showExitDialog();
			}
		}
		return false;
	}

	PopupWindow imagePopup = null;
	boolean firstUpload = true;

	@Override
	public void onResume() {
		// The brand icon base under the app's files directory is built once and, being static,
		// shared with later instances.
		if (StringUtils.isEmpty(brandBaseUrl)) {
			brandBaseUrl = "file://" + getFilesDir().getAbsolutePath()
					+ File.separator + "brand";
		}
		super.onResume();
	}

	@SuppressLint("HandlerLeak")
	public static class GridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private int selectedPosition = -1;
		final CommitActivity activity;

		public GridAdapter(CommitActivity activity, Context context) {
			this.activity = activity;
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return SelectedPhotos.selectedItems.size() != 9 ? SelectedPhotos.selectedItems
					.size() + 1 : 9;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			PhotoViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new PhotoViewHolder(this);
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (PhotoViewHolder) convertView.getTag();
			}
			// Reset to the add icon first, since a recycled cell may still show an earlier photo.
			holder.image.setImageResource(R.drawable.ins_ico_add);

			if (position == SelectedPhotos.selectedItems.size()) {
				holder.image.setImageResource(R.drawable.ins_ico_add);
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				// Camera captures have no path and show their bitmap; album picks load from their
				// path as a file URI.
				if (SelectedPhotos.selectedItems.get(position).getPath() == null) {
					Bitmap bitmap = SelectedPhotos.selectedItems.get(position).getBitmap();
					holder.image.setImageBitmap(bitmap);
				} else {
					DisplayUtils.showImage(holder.image,
							"file://" + SelectedPhotos.selectedItems.get(position).getPath());
				}
			}
			return convertView;
		}

	}
}
