/*
 * Static helpers: a zero check, a lowercase hex MD5 of a string's UTF-8 bytes, and an email format
 * test.
 */
package com.garrolix.tool;

import java.security.MessageDigest;
import java.util.regex.Pattern;

public class AppUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

	/** 0 表示空任务号 */
	public static boolean isEmptyInt(int value) {
		return value == 0;
	}

	/** 32位小写MD5 */
	public static String EncodeMd5(String value) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, so each of the 16
				// bytes gives exactly two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 邮箱格式校验 */
	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
