/*
 * Writes a Bitmap as a quality-90 JPEG into a Photo_Instructions folder under external storage,
 * named fileName plus ".JPEG", for example img1.JPEG. An IOException is printed and otherwise
 * ignored.
 */
package com.daltabex.photo.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存拍照得到的图片
 */
public class PhotoFileSaver {

	private static final String DIR = Environment.getExternalStorageDirectory()
			+ "/Photo_Instructions/";

	public static void save(Bitmap bitmap, String fileName) {
		File dir = new File(DIR);
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fileName + ".JPEG"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
