/*
 * Gson type token for a list of InsCate, so the category list reply parses with its element type.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.InsCate;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class InsCateListTypeToken extends TypeToken<List<InsCate>> {
	final InsCateListResponseHandler handler;

	InsCateListTypeToken(InsCateListResponseHandler handler) {
		this.handler = handler;
	}
}
