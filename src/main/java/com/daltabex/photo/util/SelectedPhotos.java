/*
 * Static selection state shared across screens: the item list, and a separate count that callers
 * set.
 */
package com.daltabex.photo.util;

import java.util.ArrayList;

/**
 * 已选照片
 */
public class SelectedPhotos {

	public static ArrayList<PhotoItem> selectedItems = new ArrayList<PhotoItem>();

	public static int selectedCount = 0;
}
