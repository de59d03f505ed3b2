/*
 * Gson TypeToken for List<Illegal>. Its getType() gives the full generic type, which is needed to
 * deserialize a JSON array of Illegal.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.Illegal;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class IllegalListTypeToken extends TypeToken<List<Illegal>> {
	final AsyncHttpResponseHandler owner;

	IllegalListTypeToken(AsyncHttpResponseHandler owner) {
		this.owner = owner;
	}
}
