/*
 * Gson type token for a list of InsType, used when parsing the type list of a chosen category.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.InsType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class InsTypeListTypeToken extends TypeToken<List<InsType>> {
	final InsTypeResponseHandler handler;

	InsTypeListTypeToken(InsTypeResponseHandler handler) {
		this.handler = handler;
	}
}
