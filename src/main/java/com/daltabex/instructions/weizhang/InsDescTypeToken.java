/*
 * Gson type token for InsDesc, passed to JsonUtils.getResult so the item reply parses into that
 * type.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.InsDesc;
import com.google.gson.reflect.TypeToken;

final class InsDescTypeToken extends TypeToken<InsDesc> {
	@SuppressWarnings("unused")
	final InsDescResponseHandler handler;

	InsDescTypeToken(InsDescResponseHandler handler) {
		this.handler = handler;
	}
}
