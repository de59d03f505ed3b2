/*
 * Wraps the app's private "instructions" SharedPreferences file. It offers plain string get, set
 * and remove under the key constants, and keeps the logged-in User as JSON. Car lists are kept as
 * one JSON string per element plus a count key. Writes use apply, so memory is updated at once and
 * the disk write happens in the background.
 */
package com.daltabex.common.util;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.User;
import com.daltabex.instructions.model.UserCar;
import com.daltabex.instructions.s83.application.InstructionsApplication;

/**
 * 本地存储（SharedPreferences）
 */
public class DataUtils {
	public static final String TOKEN = "TOKEN";
	public static final String DEVICE = "DEVICE";
	public static final String OS = "OS";
	public static final String VERSION = "VERSION";
	public static final String IMEI = "IMEI";
	public static final String CHANNEL = "CHANNEL";
	/** 服务器分配的设备id */
	public static final String PHOTO_ID = "PHOTO_ID";
	public static final String CITY_ALL = "CITY_ALL";
	public static final String WZCITY_FIRST_TIME = "WZCITY_FIRST_TIME";
	public static final String CARSIZE_ALL = "CARSIZE_ALL";
	public static final String WZCARSIZE_FIRST_TIME = "WZCARSIZE_FIRST_TIME";
	public static final String XIANXING_CITYID = "XIANXING_CITYID";
	/** 未登录时保存的车辆 */
	public static final String WZCARLIST_KEY = "WZCARLIST_KEY";
	public static final String WZCARLIST_SIZE_NAME = "WZCARLIST_SIZE_NAME";
	private static final String USER = "USER";

	/**
	 * Looked up through the application instance on every call, so that instance must exist before
	 * any method here is used.
	 */
	static SharedPreferences prefs() {
		return InstructionsApplication.getInstance().getSharedPreferences("instructions", Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when nothing is saved or the JSON does not parse, because json2bean returns
	 * null in both cases.
	 */
	public static User getUser() {
		return (User) JsonUtils.json2bean(getDiver(USER), User.class);
	}

	public static void setUser(User user) {
		setDiver(USER, JsonUtils.GSON.toJson(user));
	}

	public static void clearUser() {
		removeDiver(USER);
	}

	public static String getDiver(String key) {
		return prefs().getString(key, null);
	}

	public static void setDiver(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public static void removeDiver(String key) {
		prefs().edit().remove(key).apply();
	}

	/** 添加一个车型 */
	public static void setCarType(CarType type) {
		// Appends to the end of the list read from DataCarUtils and saves the whole list back.
		List<CarType> list = DataCarUtils.getCarType();
		list.add(type);
		DataCarUtils.save(list);
	}

	/** 没保存过时返回null */
	public static List<UserCar> getArray(String key, String sizeKey) {
		SharedPreferences sp = prefs();
		// The size key alone marks whether a list was ever saved; a saved empty list gives an
		// empty list, not null.
		if (!sp.contains(sizeKey))
			return null;
		List<UserCar> list = new ArrayList<UserCar>();
		// Reads key+0 up to key+(size-1); e.g. key "WZCARLIST_KEY" with size 2 reads
		// WZCARLIST_KEY0 and WZCARLIST_KEY1.
		for (int i = 0; i < sp.getInt(sizeKey, 0); i++)
			list.add(JsonUtils.GSON.fromJson(sp.getString(key + i, null), UserCar.class));
		return list;
	}

	public static void putArray(String key, List<UserCar> list, String sizeKey) {
		SharedPreferences.Editor e = prefs().edit();
		// Element keys at or past the new size are not removed; getArray never reads them because
		// it stops at the stored size.
		e.putInt(sizeKey, list.size());
		for (int i = 0; i < list.size(); i++)
			e.putString(key + i, JsonUtils.GSON.toJson(list.get(i)));
		// A single editor applies the count and all elements together.
		e.apply();
	}
}
