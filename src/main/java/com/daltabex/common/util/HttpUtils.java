/*
 * Network helpers: wraps a string map as async-http request params and checks whether an active
 * network is connected, with or without a toast.
 */
package com.daltabex.common.util;

import java.util.Map;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.daltabex.instructions.weizhang.R;
import com.loopj.android.http.RequestParams;

public class HttpUtils {
	/** map转请求参数 */
	public static RequestParams generate(Map<String, String> map) {
		// Keys and values pass through unchanged.
		return new RequestParams(map);
	}

	/** 无网络时提示 */
	public static boolean isConnectInternet(Context ctx) {
		boolean ok = isConnectInternetNoTOAST(ctx);
		if (!ok)
			Toast.makeText(ctx, R.string.failed_network, Toast.LENGTH_SHORT).show();
		return ok;
	}

	public static boolean isConnectInternetNoTOAST(Context ctx) {
		// Relies on connectType returning -1 when there is no usable network.
		return connectType(ctx) != -1;
	}

	/** 网络类型，-1为无网络 */
	public static int connectType(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// Returns the ConnectivityManager type of the active network, such as wifi or mobile; no
		// active network, or one not connected, gives -1.
		return info != null && info.isConnected() ? info.getType() : -1;
	}
}
