/*
 * Hashes a string to hex MD5. Every Java platform must support MD5 and UTF-8, so the checked
 * exceptions come back as IllegalStateException.
 */
package com.ixnevio.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/** The MD5 of s's UTF-8 bytes as 32 lowercase hex digits. */
	public static String getMD5String(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes the signed byte 0 to 255, so -1 prints as ff and each
				// byte gives two digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
