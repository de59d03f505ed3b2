/*
 * Gson type token capturing List<UserCar>, so the car-list JSON parses into UserCar elements.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.UserCar;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CarListTypeToken extends TypeToken<List<UserCar>> {
	final CarListHandler handler;

	CarListTypeToken(final CarListHandler handler) {
		this.handler = handler;
	}
}
