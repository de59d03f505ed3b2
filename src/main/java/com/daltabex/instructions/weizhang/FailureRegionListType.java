/*
 * Gson type token for a list of IllRegion, used to parse the cached city list after a failed
 * request.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.IllRegion;
import com.google.gson.reflect.TypeToken;

import java.util.List;

@SuppressWarnings("serial")
class FailureRegionListType extends TypeToken<List<IllRegion>> {
	final CityListResponseHandler handler;

	FailureRegionListType(CityListResponseHandler cityListResponseHandler) {
		handler = cityListResponseHandler;
	}
}
