/*
 * Returns the external storage path with a trailing slash while it is mounted, and null otherwise,
 * so callers must check for null.
 */
package com.garrolix.tool;

import android.os.Environment;

public class SDCardFileUtils {

	/** SD卡已挂载时返回其路径（以"/"结尾），否则返回null */
	public static String getSDCardPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath() + "/";
		}
		return null;
	}
}
