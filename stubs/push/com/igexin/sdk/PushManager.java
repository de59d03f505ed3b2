/*
 * Plain stand-in for the Getui (个推) push SDK, which ships only from the vendor's own
 * repository. It has only the two members the app calls. The client id is a random id
 * made once per install and kept in SharedPreferences; no push service is contacted.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/**
	 * This is never null here, unlike in Getui before it has registered.
	 */
	public String getClientid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
		String id = sp.getString("clientid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("clientid", id).commit();
		}
		return id;
	}
}
