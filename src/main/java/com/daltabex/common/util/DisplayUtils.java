/*
 * Shows images in ImageViews. showImage records the requested URL for each view and loads the
 * bitmap on a pool from the network or a local file. It then posts the bitmap to the main thread
 * and sets it only if that view still wants the same URL. Local files are decoded with
 * power-of-two subsampling toward a wanted size, and getPath copies a picked content URI into the
 * cache directory.
 */
package com.daltabex.common.util;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.daltabex.common.ConsRemove;

/**
 * 图片显示与读取
 */
public class DisplayUtils {
	/**
	 * Three loads run at once; further requests wait in the pool's queue.
	 */
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
	/** 每个ImageView最后请求的url（列表复用时只显示最新的） */
	private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();

	public static void showImage(ImageView view, String url) {
		showImage(view, url, 0, 0);
	}

	public static void showImage(ImageView view, String url, int px) {
		showImage(view, url, px, 0);
	}

	/**
	 * 先显示默认图，再在后台加载http://或file://图片；px为期望大小（本地图片按此缩小解码）
	 */
	public static void showImage(final ImageView view, final String url, final int px, int defaultResId) {
		if (defaultResId != 0)
			view.setImageResource(defaultResId);
		// Recorded before the empty check, so an empty URL still cancels an earlier pending load
		// for the same view.
		PENDING.put(view, url);
		if (StringUtils.isEmpty(url))
			return;
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bm = load(url, px);
				// A failed load leaves the default image in place.
				if (bm == null)
					return;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// A recycled list row may have asked for another URL since this load
						// began; checking the latest request drops stale bitmaps.
						if (url.equals(PENDING.get(view)))
							view.setImageBitmap(bm);
					}
				});
			}
		});
	}

	private static Bitmap load(String url, int px) {
		// Only local paths use px for subsampling; remote images are decoded at full size.
		if (url.startsWith("file://"))
			return decode(url.substring("file://".length()), px);
		try {
			// ConsRemove.host swaps the host when a server override is set.
			HttpURLConnection c = (HttpURLConnection) new URL(ConsRemove.host(url)).openConnection();
			try {
				return BitmapFactory.decodeStream(c.getInputStream());
			} finally {
				// Runs even when decoding throws.
				c.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** 按最短边不小于size缩小解码，size为0时原图 */
	private static Bitmap decode(String path, int size) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// The first pass fills only outWidth and outHeight, with no pixels decoded.
		BitmapFactory.decodeFile(path, o);
		int sample = 1;
		// Doubles while the shorter side divided by the next sample still reaches size; e.g.
		// 4000x3000 with size 720 checks 1500, 750 and then 375, so sample 4 gives 1000x750.
		while (size > 0 && Math.min(o.outWidth, o.outHeight) / (sample * 2) >= size)
			sample *= 2;
		o.inJustDecodeBounds = false;
		o.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, o);
	}

	/** 按屏幕宽度读取图片 */
	public static Bitmap getBitMap(String path, WindowManager wm) {
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return decode(path, dm.widthPixels);
	}

	public static Bitmap getBitMap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** 把选中的图片复制到缓存目录，返回文件路径 */
	public static String getPath(Context ctx, Uri uri) throws IOException {
		// The file name is fixed, so each call overwrites the previous copy.
		File f = new File(ctx.getCacheDir(), "picked_image");
		// FileUtils.copy closes the input stream.
		FileUtils.copy(ctx.getContentResolver().openInputStream(uri), f.getAbsolutePath());
		return f.getAbsolutePath();
	}
}
