/*
 * Encrypts a string with Triple DES in CBC mode with PKCS5 padding, using a key and IV fixed in
 * constants, and returns the ciphertext as single-line Base64.
 */
package com.iflytek.hipanda.common.pass;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES 加密（DESede/CBC/PKCS5Padding，结果 Base64），用于向服务端提交账号和密码
 */
public class ThreeDEShelp {

	/** 与服务端约定的密钥（24 字节） */
	private static final String SECRET_KEY = "iflytekhipandaxiongbao3d";
	/** 向量 */
	private static final String IV = "01234567";
	private static final String ENCODING = "utf-8";

	/**
	 * DESedeKeySpec needs at least 24 key bytes, and the CBC IV must be 8 bytes, one DES block; a
	 * null plainText fails when getBytes is called.
	 */
	public static String GetDes3encodeValue(String plainText) throws Exception {
		DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(ENCODING));
		Key deskey = SecretKeyFactory.getInstance("desede").generateSecret(spec);
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, deskey, new IvParameterSpec(IV.getBytes(ENCODING)));
		byte[] encryptData = cipher.doFinal(plainText.getBytes(ENCODING));
		// NO_WRAP keeps the Base64 output on one line with no trailing newline.
		return Base64.encodeToString(encryptData, Base64.NO_WRAP);
	}
}
