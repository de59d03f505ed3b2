/*
 * Gson type token for a list of IllRegion, used when the city list is parsed again from the cached
 * response text.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.IllRegion;
import com.google.gson.reflect.TypeToken;

import java.util.List;

@SuppressWarnings("serial")
class CachedRegionListType extends TypeToken<List<IllRegion>> {
	final CityListResponseHandler handler;

	CachedRegionListType(CityListResponseHandler cityListResponseHandler) {
		this.handler = cityListResponseHandler;
	}
}
