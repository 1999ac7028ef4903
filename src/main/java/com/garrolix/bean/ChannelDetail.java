/*
 * Topic details read from server JSON by Gson.
 */
package com.garrolix.bean;

import com.google.gson.Gson;
import com.garrolix.base.BaseModel;

import java.io.Serializable;

/**
 * 频道（专题）详细信息
 */
public class ChannelDetail extends BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String banner;// 专题横幅图片

	private String summary;// 专题摘要

	public String getBanner() {
		return banner;
	}

	public String getSummary() {
		return summary;
	}

	/**
	 * Gson matches the JSON keys "banner" and "summary" to the field names; missing keys leave
	 * them null.
	 */
	public static ChannelDetail fromJSON(String content) {
		Gson gson = new Gson();
		return gson.fromJson(content, ChannelDetail.class);
	}
}
