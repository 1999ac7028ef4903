/*
 * Builds the image loader's display options for list pictures, caching them both in memory and on
 * disk.
 */
package com.garrolix.tool;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Options {

	/** 列表图片的加载配置 */
	public static DisplayImageOptions getListOptions() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
