/*
 * Lowercase hex MD5 of the UTF-8 bytes. %032x restores the leading zeros that BigInteger drops, so
 * the result is always 32 characters.
 */
package com.Elmetec.Adsdk.framework.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Utils {

	public static String md5(String str) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
