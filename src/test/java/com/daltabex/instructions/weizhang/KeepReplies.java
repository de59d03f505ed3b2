package com.daltabex.instructions.weizhang;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * android-async-http 1.4.4 posts a reply to a Handler that holds the response handler weakly: a GC before the
 * main looper runs it drops the reply. This keeps the last hundred response handlers the app sent with.
 */
@Implements(value = AsyncHttpResponseHandler.class, isInAndroidSdk = false)
public class KeepReplies {
	/**
	 * Strong references keep these handlers reachable until their replies run. The oldest is
	 * dropped past 100.
	 */
	static final List<Object> KEPT = new ArrayList<Object>();
	@RealObject
	AsyncHttpResponseHandler real;

	@Implementation
	protected void setRequestURI(URI uri) {
		KEPT.add(real);
		if (KEPT.size() > 100)
			KEPT.remove(0);
		// This method replaces the real setter, so it must set the field itself.
		ReflectionHelpers.setField(real, "requestURI", uri);
	}
}
