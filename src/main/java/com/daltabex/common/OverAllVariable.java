/*
 * Shares app-wide mutable state between screens through static fields: the open activities, picked
 * photos, a post draft, and the cars for the violation lookup.
 */
package com.daltabex.common;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

import com.daltabex.instructions.model.UserCar;
import com.daltabex.photo.util.PhotoItem;

/**
 * 全局变量
 */
public class OverAllVariable {
	/**
	 * clearActivity finishes every activity held here and then empties the list.
	 */
	public static List<Activity> allactivity = new ArrayList<Activity>();
	/** 已选图片 */
	public static ArrayList<PhotoItem> pickedPhotos = new ArrayList<PhotoItem>();
	/** 发帖草稿 */
	public static String Commit_message;
	/** 当前查询违章的车辆 */
	public static UserCar usercarwz;
	public static List<UserCar> wzclist;

	/** 关闭全部activity */
	public static void clearActivity() {
		for (Activity a : allactivity)
			a.finish();
		// Emptied after the loop so the finished activities are no longer held.
		allactivity.clear();
	}
}
