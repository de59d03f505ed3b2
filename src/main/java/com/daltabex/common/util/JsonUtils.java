/*
 * Parses JSON with one shared Gson. json2bean turns parse errors into null, and getResult reads
 * the server's Result wrapper with a given value type. getResultObject returns the value only when
 * state is 1 and otherwise toasts the server's info.
 */
package com.daltabex.common.util;

import java.lang.reflect.Type;

import android.content.Context;
import android.widget.Toast;

import com.daltabex.instructions.model.Result;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

public class JsonUtils {
	/**
	 * Package-private so the other util classes serialize with the same instance.
	 */
	static final Gson GSON = new Gson();

	/** 解析返回结果，type为value的类型；空或格式错误时返回null */
	@SuppressWarnings("unchecked")
	public static <T> Result<T> getResult(String json, Type type) {
		// Builds the type Result<type> at runtime so the value field is parsed as that type.
		return (Result<T>) json2bean(json, TypeToken.getParameterized(Result.class, type).getType());
	}

	public static <T> T getResultObject(Context ctx, String json, Class<T> c) {
		// c.cast lets null through and throws ClassCastException when the value is not a T.
		return c.cast(getResultObject(ctx, json, (Type) c));
	}

	/** state为1时返回value，否则提示info并返回null */
	public static Object getResultObject(Context ctx, String json, Type type) {
		Result<Object> r = getResult(json, type);
		if (r == null)
			return null;
		// Any state other than 1 counts as failure.
		if (r.getState() == 1)
			return r.getValue();
		if (!StringUtils.isEmpty(r.getInfo()))
			Toast.makeText(ctx, r.getInfo(), Toast.LENGTH_SHORT).show();
		return null;
	}

	public static Object json2bean(String json, Type type) {
		try {
			return GSON.fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
