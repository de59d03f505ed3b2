/*
 * Keeps the saved car-type list as one JSON string under CAR_TYPES in the shared preferences. Each
 * change reads the whole list, edits it and writes it all back.
 */
package com.daltabex.common.util;

import java.util.ArrayList;
import java.util.List;

import com.daltabex.instructions.model.CarType;
import com.google.gson.reflect.TypeToken;

/**
 * 本地保存的车型列表
 */
public class DataCarUtils {
	private static final String CAR_TYPES = "CAR_TYPES";

	@SuppressWarnings("unchecked")
	public static List<CarType> getCarType() {
		// The TypeToken keeps the generic List<CarType> type, so elements are parsed as CarType.
		List<CarType> list = (List<CarType>) JsonUtils.json2bean(DataUtils.getDiver(CAR_TYPES),
				new TypeToken<List<CarType>>() {
				}.getType());
		// Missing or unparseable data gives a new empty, mutable list that callers can add to.
		return list == null ? new ArrayList<CarType>() : list;
	}

	public static void removeCarType(int index) {
		List<CarType> list = getCarType();
		list.remove(index);
		save(list);
	}

	/**
	 * Package-private so DataUtils.setCarType can save through it.
	 */
	static void save(List<CarType> list) {
		DataUtils.setDiver(CAR_TYPES, JsonUtils.GSON.toJson(list));
	}
}
