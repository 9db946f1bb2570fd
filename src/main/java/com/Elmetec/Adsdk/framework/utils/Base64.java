/*
 * Decodes Base64 text to a UTF-8 string; malformed input throws IllegalArgumentException.
 */
package com.Elmetec.Adsdk.framework.utils;

import java.nio.charset.StandardCharsets;

public class Base64 {

	public static String decode(String str) {
		return new String(android.util.Base64.decode(str, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
	}
}
