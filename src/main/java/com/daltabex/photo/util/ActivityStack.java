/*
 * A single static, mutable list; its users do all the adding, finishing and clearing.
 */
package com.daltabex.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图流程中打开的页面, 完成或取消时一起关闭
 */
public class ActivityStack {

	public static List<Activity> activities = new ArrayList<Activity>();
}
