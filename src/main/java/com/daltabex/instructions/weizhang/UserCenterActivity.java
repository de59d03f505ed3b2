/*
 * Profile editing screen that shows the stored user's head picture, nickname, sex and city and
 * sends changes to the server. For the head picture, a camera or gallery result is rotated or
 * scaled by processCameraImage or processImagePath, written to the static tempImagePath and
 * tempImageFile, and passed to CutImgActivity. When the crop returns OK, uploadHead posts the
 * file. Nickname and sex edits come back as results and refresh their labels, while a chosen city
 * is posted through updateUser. tempImagePath must be set before a camera or gallery result
 * arrives, and clearTempImage resets both statics.
 */
package com.daltabex.instructions.weizhang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.Constants;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UserCenterActivity extends BaseActivity {
	private TextView titleText;

	private RelativeLayout headLayout;
	private RelativeLayout nickLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout positionLayout;
	ImageView headImage;
	private TextView nickText;
	TextView sexText;
	TextView positionText;

	User user;
	String[] sexNames;
	private int[] cityCodes;
	private String[] cityNames;

	/**
	 * Request codes that onActivityResult switches on to decide how each returning result is
	 * handled.
	 */
	final int REQUEST_CAMERA = 0;
	final int REQUEST_GALLERY = 1;
	private final int REQUEST_CROP = 2;
	final int REQUEST_NICK = 4;
	private final int REQUEST_SEX = 5;
	final int REQUEST_POSITION = 6;
	/**
	 * Starts at 5 but onCreate replaces it with 30dp in pixels before any image is shown.
	 */
	int imageSize = 5;
	/**
	 * Shared between instances. saveBitmap creates tempImageFile from tempImagePath only while it
	 * is null, so later saves overwrite the same file until clearTempImage resets both.
	 */
	static String tempImagePath;
	static File tempImageFile;

	/**
	 * 拍照后按方向旋转并保存图片，然后进入裁剪界面
	 */
	private void processCameraImage(Intent intent) {
		DisplayMetrics displayMetrics;
		try {
			// Below 4.4 the full photo is read from tempImagePath and turned upright according to
			// its EXIF orientation. From 4.4 on, only the bitmap in the result's "data" extra is
			// used, scaled to the screen width.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {// 小于4.4版本执行
				ExifInterface exif = new ExifInterface(tempImagePath);
				int angle = 0;
				// Only the 90, 180 and 270 tags map to an angle; any other tag, including the
				// flipped ones, leaves the angle at 0.
				int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				switch (ori) {
				case ExifInterface.ORIENTATION_ROTATE_180:
					angle = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					angle = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					angle = 270;
					break;
				}
				Bitmap bitMap = DisplayUtils.getBitMap(tempImagePath, this.getWindowManager());
				Matrix matrix = new Matrix();
				int width = bitMap.getWidth();
				int height = bitMap.getHeight();
				matrix.setRotate(angle);
				// Rotating through the matrix swaps the width and height for 90 and 270 degrees.
				bitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
				saveBitmap(bitMap);
			} else {// 大于等于4.4版本执行
				Bundle bundle = intent.getExtras();
				Bitmap bitmap = (Bitmap) bundle.get("data");
				// 获取屏幕的适当宽度显示图片
				Matrix matrix = new Matrix();
				displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				// Example: a 1080 px wide screen and a 270 px wide bitmap give a scale of 4.0, so
				// a 270x360 bitmap becomes 1080x1440.
				float scale = (float) displayMetrics.widthPixels / (float) bitmap.getWidth();
				matrix.postScale(scale, scale);
				bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
				saveBitmap(bitmap);
			}
			// 加载裁剪界面
			Intent i = new Intent(this, CutImgActivity.class);
			i.putExtra("tempPath", tempImagePath);
			startActivityForResult(i, REQUEST_CROP);
		} catch (Exception e) {
			e.printStackTrace();
			showTips(R.string.ins_tips_load_image_err);
		}
	}

	/**
	 * Writes the bitmap as lossless PNG to tempImageFile and prints the path to standard output.
	 * The file is created only on the first save after a reset; later saves reopen and overwrite
	 * it.
	 */
	private void saveBitmap(Bitmap bitmap) throws IOException {
		System.out.println("*************************************");
		System.out.println(tempImagePath);
		if (tempImageFile == null) {
			tempImageFile = new File(tempImagePath);
			tempImageFile.createNewFile();
		}
		FileOutputStream output = new FileOutputStream(tempImageFile);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		output.close();
	}

	/**
	 * 从相册选取图片
	 */
	private void processImagePath(String imgPath) {
		// Used for every API level; it applies the same EXIF rotation as the camera path below 4.4
		// but loads through the single-argument getBitMap. The result goes to tempImagePath, and
		// the gallery file is left unchanged.
		try {
			ExifInterface exif = new ExifInterface(imgPath);
			int angle = 0;
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				angle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				angle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				angle = 270;
				break;
			}
			Bitmap bitMap;

			bitMap = DisplayUtils.getBitMap(imgPath);

			Matrix matrix = new Matrix();
			int width = bitMap.getWidth();
			int height = bitMap.getHeight();
			matrix.setRotate(angle);
			bitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);

			saveBitmap(bitMap);

			// 加载裁剪界面
			Intent i = new Intent(this, CutImgActivity.class);
			i.putExtra("tempPath", tempImagePath);
			startActivityForResult(i, REQUEST_CROP);
		} catch (Exception e) {
			e.printStackTrace();
			showTips(R.string.ins_tips_load_image_err);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_user_center);
		OverAllVariable.allactivity.add(this);
		imageSize = (int) (30 * getResources().getDisplayMetrics().density);
		// Creates the album directory, along with any missing parent directories, when it does not
		// exist.
		File img = new File(Constants.ALBUM_PATH);
		if (!img.exists()) {
			img.mkdirs();
		}
		// cityCodes and cityNames are parallel arrays: entry i of one matches entry i of the
		// other, which showUserInfo relies on.
		sexNames = getResources().getStringArray(R.array.ins_user_sex);
		cityCodes = getResources().getIntArray(R.array.city_pk);
		cityNames = getResources().getStringArray(R.array.city_name);

		titleText = (TextView) findViewById(R.id.page_title_text);
		titleText.setText(R.string.ins_title_user_center);

		headLayout = (RelativeLayout) findViewById(R.id.user_head);
		nickLayout = (RelativeLayout) findViewById(R.id.user_nick);
		sexLayout = (RelativeLayout) findViewById(R.id.user_sex);
		positionLayout = (RelativeLayout) findViewById(R.id.user_position);

		headImage = (ImageView) findViewById(R.id.head_pic);
		nickText = (TextView) findViewById(R.id.nick_text);
		sexText = (TextView) findViewById(R.id.sex_text);
		positionText = (TextView) findViewById(R.id.position_text);
		showUserInfo();
		bindListeners();
	}

	/**
	 * With no stored user, every field keeps its layout default. The stored city is a numeric
	 * string matched by a linear search, e.g. "3" with cityCodes {1, 3} gives cityNames[1]; if no
	 * code matches, the position text stays empty.
	 */
	private void showUserInfo() {
		user = DataUtils.getUser();

		if (user != null) {
			String position = "";
			if (!StringUtils.isEmpty(user.getCity())) {
				int cityCode = Integer.parseInt(user.getCity());
				for (int i = 0; i < cityCodes.length; i++) {
					if (cityCodes[i] == cityCode) {
						position = cityNames[i];
						break;
					}
				}
			}
			String head = user.getHead();
			if (!StringUtils.isEmpty(head) && !head.startsWith("http")) {
				head = "http://www.image-host.example/files/" + head;
			}
			DisplayUtils.showImage(headImage, head, imageSize, R.drawable.ins_ico_head);
			nickText.setText(StringUtils.isEmpty(user.getName()) ? "" : user.getName());
			// A null or -1 sex shows blank; any other value is taken modulo the number of names,
			// e.g. 3 with two names gives sexNames[1].
			sexText.setText(user.getSex() == null || user.getSex() == -1 ? "" : sexNames[user.getSex() % sexNames.length]);
			positionText.setText(position);
		}
	}

	private void bindListeners() {
		headLayout.setOnClickListener(new HeadEditClickListener(this));
		nickLayout.setOnClickListener(new NickEditClickListener(this));
		sexLayout.setOnClickListener(new SexEditClickListener(this));
		positionLayout.setOnClickListener(new CityChoiceClickListener(this));
	}

	/**
	 * Deletes the file at tempImagePath if one exists, then nulls both statics so the next
	 * saveBitmap creates a new file.
	 */
	final void clearTempImage() {
		if (!StringUtils.isEmpty(tempImagePath)) {
			File file = new File(tempImagePath);
			if (file.exists()) {
				file.delete();
			}
		}
		tempImageFile = null;
		tempImagePath = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results that are not OK, such as a cancelled crop, are ignored, so nothing is uploaded
		// or changed.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA:
				try {
					processCameraImage(intent);
				} catch (Exception e) {
					e.printStackTrace();
					showTips(R.string.ins_tips_load_image_err);
				}
				break;
			case REQUEST_GALLERY:
				try {
					// The gallery URI is turned into a file path because the EXIF data is read
					// from a path.
					String imgPath = DisplayUtils.getPath(this, intent.getData());
					processImagePath(imgPath);
				} catch (Exception e) {
					e.printStackTrace();
					showTips(R.string.ins_tips_load_image_err);
				}
				break;
			case REQUEST_CROP:
				uploadHead();
				break;
			case REQUEST_NICK:
				// The label is refreshed from the stored user that is re-read here.
				user = DataUtils.getUser();
				nickText.setText(user.getName());
				break;
			case REQUEST_SEX:
				user = DataUtils.getUser();
				// The label comes from the "s" extra used as an index, defaulting to 0; unlike
				// showUserInfo, no modulo is applied here.
				sexText.setText(sexNames[intent.getIntExtra("s", 0)]);
				break;
			case REQUEST_POSITION:
				// The chosen city returns as code "k" and name "n"; sex is passed as null, so it
				// is left out of the request.
				updateUser(intent.getIntExtra("k", 0), intent.getStringExtra("n"), null);
				break;
			}
		}
	}

	/**
	 * Returns without feedback when offline. It always sends the user's pk as "k" and adds "c" and
	 * "s" only when they are non-null. The user field must already be set by showUserInfo, and the
	 * response handler receives city, cityName and sex so it can apply the result.
	 */
	public void updateUser(Integer city, String cityName, Integer sex) {
		if (!HttpUtils.isConnectInternet(UserCenterActivity.this)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", user.getPk().toString());
		if (city != null) {
			params.put("c", city.toString());
		}
		if (sex != null) {
			params.put("s", sex.toString());
		}

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ConsRemove.get("update"), HttpUtils.generate(params), new UserUpdateResponseHandler(this, city, cityName, sex));
	}

	/**
	 * Posts the user's pk and, when tempImageFile exists, the cropped image under "file". If the
	 * file cannot be attached, the error is only logged and the request is still sent without it.
	 */
	public void uploadHead() {
		if (!HttpUtils.isConnectInternet(UserCenterActivity.this)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", user.getPk().toString());
		RequestParams rp = HttpUtils.generate(params);
		try {
			if (tempImageFile != null) {
				rp.put("file", tempImageFile);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ConsRemove.get("upload"), rp, new HeadUploadResponseHandler(this));
	}
}
