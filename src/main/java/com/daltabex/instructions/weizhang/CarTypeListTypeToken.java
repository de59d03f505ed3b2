/*
 * Gson type token capturing List<CarType>, letting the car type response parse into CarType
 * elements.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.CarType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CarTypeListTypeToken extends TypeToken<List<CarType>> {
	final CarTypeListHandler handler;

	CarTypeListTypeToken(final CarTypeListHandler handler) {
		this.handler = handler;
	}
}
