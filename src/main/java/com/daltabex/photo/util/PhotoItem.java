/*
 * One chosen image, either a file path or an in-memory bitmap. equals and hashCode both key on
 * path when it is set, so list lookups such as contains match album photos by path, while camera
 * photos match only themselves.
 */
package com.daltabex.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 一张选中的图片: 相册图片有路径, 拍照图片只有Bitmap
 */
public class PhotoItem {

	private String path;
	private Bitmap bitmap;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** 拍照图片直接返回; 相册图片按需从文件解码(长边不超过1280) */
	public Bitmap getBitmap() {
		if (bitmap != null || path == null)
			return bitmap;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = 1;
		// Doubles the sample size until the long side fits, and decodes again on every call with
		// no caching. For 4000×3000: 4000/2 = 2000 is still too big, 4000/4 = 1000 fits, so the
		// size is 4. If the bounds cannot be read, outWidth stays -1 and the loop is skipped.
		while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > 1280)
			opts.inSampleSize *= 2;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 相册图片按路径判断是否同一张; 拍照图片(无路径)按对象本身 */
	@Override
	public boolean equals(Object o) {
		if (path == null || !(o instanceof PhotoItem))
			return this == o;
		return path.equals(((PhotoItem) o).path);
	}

	@Override
	public int hashCode() {
		return path == null ? super.hashCode() : path.hashCode();
	}
}
