/*
 * Gson type token for a list of IllRegion, used to parse a fresh city list response from the
 * server.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.IllRegion;
import com.google.gson.reflect.TypeToken;

import java.util.List;

@SuppressWarnings("serial")
class SuccessRegionListType extends TypeToken<List<IllRegion>> {
	final CityListResponseHandler handler;

	SuccessRegionListType(CityListResponseHandler cityListResponseHandler) {
		handler = cityListResponseHandler;
	}
}
