/*
 * Builds the signed query prefix for server requests from the current clock and the app package
 * name.
 */
package com.encrypt;

import android.content.Context;

import com.garrolix.tool.AppUtil;

/**
 * 请求签名：每个请求以 "?time=<毫秒>&sign=<MD5(包名+时间)>" 开头，调用者再追加 "&参数"。
 */
public class Encrypt {

	public static String verify(Context context) throws Exception {
		// The time is read once, so the same value appears in the query and in the hashed string.
		String time = Long.toString(System.currentTimeMillis());
		return "?time=" + time + "&sign=" + AppUtil.EncodeMd5(context.getPackageName() + time);
	}
}
