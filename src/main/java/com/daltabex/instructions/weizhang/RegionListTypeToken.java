/*
 * Gson type token for a list of IllRegion that keeps a reference to the CityforWeizhang activity.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.IllRegion;
import com.google.gson.reflect.TypeToken;

import java.util.List;

@SuppressWarnings("serial")
class RegionListTypeToken extends TypeToken<List<IllRegion>> {
	final CityforWeizhang activity;

	RegionListTypeToken(CityforWeizhang weizhang) {
		activity = weizhang;
	}
}
