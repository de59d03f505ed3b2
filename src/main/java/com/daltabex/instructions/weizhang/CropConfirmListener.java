/*
 * Confirm button of the crop screen: it takes the cropped bitmap into the activity's image field,
 * saves it through the activity, and returns RESULT_OK with the intent it was given.
 */
package com.daltabex.instructions.weizhang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

class CropConfirmListener implements View.OnClickListener {
	final CutImgActivity activity;
	private final CropImageView cropView;
	private final Intent intent;

	CropConfirmListener(CutImgActivity activity,CropImageView cropView,Intent intent) {
		this.activity = activity; 
		this.cropView=cropView; 	
		this.intent=intent; 
		
	}

	@Override
	public void onClick(View v) {

		activity.image = cropView.getCroppedImage();
		// If saving throws, the screen stays open with no result set and an error toast is shown.
		try {
			activity.saveBitmap(activity.image);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, R.string.ins_tips_load_image_err, Toast.LENGTH_SHORT).show();
		}

	}
}
