/*
 * Builds server URLs: a fixed set of endpoint keys is mapped once, at class load, to "/api/<key>"
 * paths. get joins one of those paths to SERVER, and host rewrites hard-coded image hosts when the
 * instructions.server system property overrides the default.
 */
package com.daltabex.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器接口地址
 */
public class ConsRemove {
	/**
	 * Read once at class load from the instructions.server property, with the built-in host as
	 * fallback.
	 */
	public static String SERVER = System.getProperty("instructions.server", "http://www.app-server.example");

	private static final Map<String, String> PATHS = new HashMap<String, String>();

	static {
		String[] keys = { "activate", "city", "cityforwz", "collect", "commitsend", "sendmessage", "fav", "icate",
				"itype", "idesc", "plazacontent", "praise", "logout", "phone", "reg", "vcode", "type", "update",
				"upimg", "upload", "viewt", "wzcar", "wzcardel", "wzmes", "login", "password", "carsize", "wzcaradd" };
		for (String k : keys)
			PATHS.put(k, "/api/" + k);
	}

	/**
	 * Returns null for a key not in the list; e.g. "login" gives SERVER + "/api/login".
	 */
	public static String get(String key) {
		String path = PATHS.get(key);
		return path == null ? null : SERVER + path;
	}

	/** 设置了instructions.server时，把写死的主机换成SERVER */
	public static String host(String url) {
		if (System.getProperty("instructions.server") == null)
			return url;
		return url.replaceFirst("^https?://www\\.[^/]*\\.example", SERVER);
	}
}
