/*
 * One shared instance hashes a string's UTF-8 bytes with MD5 and returns lowercase hex.
 */
package com.daltabex.common.util;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncodeToken {
	private static final EncodeToken INSTANCE = new EncodeToken();

	public static EncodeToken getInstance() {
		return INSTANCE;
	}

	/** 小写32位MD5 */
	public String encodeMD5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
			// Sign 1 keeps the digest positive, and %032x pads leading zero bytes so the result is
			// always 32 characters.
			return String.format("%032x", new BigInteger(1, d));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this path is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
