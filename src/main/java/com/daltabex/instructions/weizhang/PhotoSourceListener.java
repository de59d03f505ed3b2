/*
 * Handles the head-image source chosen in the dialog. Item 1 launches the camera; any other item
 * opens a content picker limited to images. The results return to UserCenterActivity under
 * REQUEST_CAMERA or REQUEST_GALLERY.
 */
package com.daltabex.instructions.weizhang;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.daltabex.common.util.FileUtils;

import java.io.File;

class PhotoSourceListener implements DialogInterface.OnClickListener
{
	final HeadEditClickListener owner;
	
	PhotoSourceListener(HeadEditClickListener l)
	{
		this.owner = l;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The old temp image is cleared and the static tempImagePath is recomputed as a .png path
		// before either branch runs.
		this.owner.activity.clearTempImage();
		UserCenterActivity.tempImagePath = FileUtils.pathForfile(UserCenterActivity.tempImagePath, ".png", "");

		if (which == 1) // from camera
		{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			UserCenterActivity.tempImageFile = new File(UserCenterActivity.tempImagePath);

			// Below KitKat the camera is given a file URI to write to. From KitKat on, no output
			// URI is passed.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			{
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(UserCenterActivity.tempImageFile));
			}
			this.owner.activity.startActivityForResult(intent, this.owner.activity.REQUEST_CAMERA);
		}
		else
			// choose from library
		{
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			this.owner.activity.startActivityForResult(intent, this.owner.activity.REQUEST_GALLERY);
		}
	}
}
