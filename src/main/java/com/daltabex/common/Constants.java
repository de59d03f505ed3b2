/*
 * Holds device and app details as static fields. DEVICE, OS and CHANNEL get values at class load;
 * IMEI, VERSION and ALBUM_PATH stay null until init runs, and init never sets TOKEN. The brand and
 * series methods return fixed values.
 */
package com.daltabex.common;

import java.io.File;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * 设备与应用信息，以及应用固定的品牌车系
 */
public class Constants {
	/**
	 * Holds ANDROID_ID rather than a hardware IMEI, and becomes an empty string when the system
	 * returns null.
	 */
	public static String IMEI;
	public static String DEVICE = Build.MODEL;
	public static String VERSION;
	/**
	 * Stays "official" unless the manifest meta-data has a CHANNEL entry.
	 */
	public static String CHANNEL = "official";
	public static String OS = Build.VERSION.RELEASE;
	/** 推送clientid，可能为空 */
	public static String TOKEN;
	public static String ALBUM_PATH;

	public static final int CAR_BRAND = 3;
	public static final int CAR_SERIES = 40;

	/** 由Application.onCreate调用 */
	public static void init(Context ctx) {
		String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		IMEI = id == null ? "" : id;
		// Set to empty first so a failed package lookup still leaves a non-null version.
		VERSION = "";
		PackageManager pm = ctx.getPackageManager();
		try {
			String v = pm.getPackageInfo(ctx.getPackageName(), 0).versionName;
			if (v != null)
				VERSION = v;
			// The CHANNEL meta-data value can be any bundle type, so String.valueOf turns it into
			// text.
			Bundle meta = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (meta != null && meta.get("CHANNEL") != null)
				CHANNEL = String.valueOf(meta.get("CHANNEL"));
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Lies under the app-private files directory; FileUtils.pathForfile creates it on demand.
		ALBUM_PATH = ctx.getFilesDir().getAbsolutePath() + File.separator + "album";
	}

	public static String getBrandName() {
		return "大众";
	}

	public static String getSeriesName() {
		return "速腾";
	}

	/** assets/brand 下的图标文件名 */
	public static String getBrandIcon() {
		return "brand.png";
	}
}
