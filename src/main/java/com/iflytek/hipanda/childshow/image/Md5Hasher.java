/*
 * Names cached files by the MD5 digest of a string, written in base 36.
 */
package com.iflytek.hipanda.childshow.image;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
	public static String hash(String data) {
		byte[] bytes = md5(data.getBytes());
		// The digest is read as a signed number and its sign is dropped, and no leading zeros are
		// added, so name lengths vary.
		BigInteger bigInteger = new BigInteger(bytes);
		bigInteger = bigInteger.abs();
		return bigInteger.toString(36);
	}

	private static byte[] md5(byte[] data) {
		MessageDigest messageDigest;
		byte[] bytes = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);
			bytes = messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			android.util.Log.e("Md5Hasher", "MD5 not available", e);
		}
		return bytes;
	}
}
