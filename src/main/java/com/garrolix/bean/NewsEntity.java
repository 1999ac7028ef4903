/*
 * News item model filled from server JSON by Gson. Some fields have setters for callers to change
 * later. Serializable lets it travel in an Intent or Bundle.
 */
package com.garrolix.bean;

import com.google.gson.Gson;
import com.garrolix.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻对象
 */
public class NewsEntity extends BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String newsId;// 新闻ID

	private String title;// 标题

	private String subTitle;// 副标题

	/**
	 * Gson leaves this 0 when the key is missing, the same value as ordinary news.
	 */
	private int subject;// 所属专题ID，0表示普通新闻

	private List<String> picList;// 图片列表

	private String pubTime;// 发布时间

	private String thumbnails;// 缩略图

	private boolean collectStatus;// 是否已收藏

	/**
	 * The JSON key must be "isLarge" itself; a missing key reads as false.
	 */
	private boolean isLarge;// 是否显示大图

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public int getSubject() {
		return subject;
	}

	public List<String> getPicList() {
		return picList;
	}

	public String getPubTime() {
		return pubTime;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public String getThumbnails() {
		return thumbnails;
	}

	public void setThumbnails(String thumbnails) {
		this.thumbnails = thumbnails;
	}

	public boolean getCollectStatus() {
		return collectStatus;
	}

	public void setCollectStatus(boolean collectStatus) {
		this.collectStatus = collectStatus;
	}

	public boolean getIsLarge() {
		return isLarge;
	}

	/**
	 * Keys map by field name; absent fields keep Java defaults: null, 0 or false.
	 */
	public static NewsEntity fromJSON(String content) {
		Gson gson = new Gson();
		return gson.fromJson(content, NewsEntity.class);
	}
}
