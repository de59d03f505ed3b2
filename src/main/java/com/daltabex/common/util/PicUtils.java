/*
 * Image helpers: rotate a bitmap to match its file's EXIF orientation, and fill a reply's grid of
 * image views from URLs according to a mode.
 */
package com.daltabex.common.util;

import java.io.IOException;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;

public class PicUtils {
	/** 按图片文件的EXIF方向旋转；path为空时原样返回 */
	public static Bitmap Rotate(Bitmap bitmap, String path) {
		int angle = 0;
		if (path != null) {
			try {
				// Only the three plain rotations are handled; a missing tag, flips and other
				// values leave angle at 0.
				switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					angle = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					angle = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					angle = 270;
					break;
				}
			} catch (IOException e) {
			}
		}
		// Returns the same bitmap object without copying.
		if (angle == 0)
			return bitmap;
		Matrix m = new Matrix();
		m.setRotate(angle);
		// filter=true smooths the result; a new bitmap is returned and the input is left as is.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	/**
	 * 显示回复图片。layouts: [单张, 第一行, 第二行, 第三行]，views: [单张, 每行3张x3]；
	 * mode 0=1张, 1=2-3张, 2=4-6张, 3=7-9张, -1=全部隐藏
	 */
	public static void AddImg(String[] urls, int mode, List<? extends View> layouts, List<? extends ImageView> views, int w, int h) {
		for (int i = 0; i < layouts.size(); i++) {
			// Mode 0 shows only layout 0, and mode k≥1 shows layouts 1 to k; e.g. mode 2 shows
			// rows 1 and 2. A negative mode matches no index, so every layout is hidden.
			boolean show = mode == 0 ? i == 0 : i >= 1 && i <= mode;
			layouts.get(i).setVisibility(show ? View.VISIBLE : View.GONE);
		}
		if (mode < 0)
			return;
		int first = mode == 0 ? 0 : 1;
		// Mode 0 uses view 0 only, and mode k uses views 1 to 3k; e.g. mode 2 uses views 1-6 with
		// URL index n = i-1.
		int last = mode == 0 ? 1 : 1 + 3 * mode;
		for (int i = first; i < last; i++) {
			ImageView iv = views.get(i);
			int n = i - first;
			// Slots past the last URL become INVISIBLE rather than GONE, so they still take up
			// their space in the row.
			if (n < urls.length) {
				iv.setVisibility(View.VISIBLE);
				ViewUtils.setWAndHView(iv, w, h);
				String url = urls[n];
				// Relative names get the fixed image host as prefix; values starting with "http"
				// are used unchanged.
				DisplayUtils.showImage(iv, url.startsWith("http") ? url : "http://www.app-host.example/carbook/" + url);
			} else {
				iv.setVisibility(View.INVISIBLE);
			}
		}
	}
}
