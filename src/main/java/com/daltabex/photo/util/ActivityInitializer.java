/*
 * Looks up resource ids by name at runtime with getIdentifier against the app's package. init must
 * be called first, because every lookup uses the stored application context.
 */
package com.daltabex.photo.util;

import android.content.Context;

/**
 * 按名字查找应用包中的资源
 */
public class ActivityInitializer {

	private static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}

	/**
	 * getIdentifier returns 0 when nothing matches, and getString then throws
	 * Resources.NotFoundException.
	 */
	private static int find(String name, String type) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}

	public static String getString(String name) {
		return context.getString(find(name, "string"));
	}

	public static int getLayoutId(String name) {
		return find(name, "layout");
	}

	public static int getViewId(String name) {
		return find(name, "id");
	}
}
