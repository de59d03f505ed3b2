/*
 * Lets the user crop the image at the "tempPath" extra to a square after scaling it to screen
 * width; the confirm listener gets the crop view and intent, and saveBitmap can write a result
 * back over the same path as PNG.
 */
package com.daltabex.instructions.weizhang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Button;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DisplayUtils;
import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CutImgActivity extends Activity {
	Bitmap image;
	private int aspectRatioX = 10;
	private int aspectRatioY = 10;
	private String tempPath;
	/**
	 * Overwrites the file at tempPath with the bitmap as PNG; PNG is lossless, so the quality of
	 * 100 has no effect. Throws when the file cannot be opened or written.
	 */
	final void saveBitmap(Bitmap bitmap) throws IOException {
		System.out.println("*************************************");
		System.out.println(tempPath);
		File f = new File(tempPath);
		FileOutputStream fOut = new FileOutputStream(f);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		fOut.close();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		OverAllVariable.allactivity.add(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ins_item_cutimg_view);
		final CropImageView cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		Intent i = getIntent();
		 tempPath = (String) i.getSerializableExtra("tempPath");
		Bitmap temp = DisplayUtils.getBitMap(tempPath);
		Matrix matrix = new Matrix();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Fits the width to the screen with proportions kept, e.g. 1080 / 540 = 2.0 doubles both
		// sides.
		float scale = (float) dm.widthPixels / (float)temp.getWidth();
		matrix.postScale(scale,scale);
		Bitmap resizeBmp = Bitmap.createBitmap(temp, 0, 0,temp.getWidth(), temp.getHeight(), matrix, true);
		if (resizeBmp != null) {
			cropImageView.setImageBitmap(resizeBmp);
		} else {
			cropImageView.setImageResource(R.drawable.ic_launcher);
		}
		// A fixed 90:90 ratio keeps the crop box square.
		cropImageView.setAspectRatio(90, 90);
		cropImageView.setFixedAspectRatio(true);

		
		Button ok = (Button) findViewById(R.id.Button_OK);
		Button no = (Button) findViewById(R.id.Button_NO);

		ok.setOnClickListener(new CropConfirmListener(this,cropImageView,i));
		no.setOnClickListener(new CropCancelListener(this));

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		aspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
		aspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt("ASPECT_RATIO_X", aspectRatioX);
		savedInstanceState.putInt("ASPECT_RATIO_Y", aspectRatioY);
	}

	
}
