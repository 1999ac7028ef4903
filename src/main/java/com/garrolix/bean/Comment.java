/*
 * Comment record parsed from JSON by fromJSON, which lets Gson set the private fields by name.
 * content, nickname and floorNum have no setters, so JSON is the only shown way to fill them.
 */
package com.garrolix.bean;

import com.google.gson.Gson;
import com.garrolix.base.BaseModel;

/**
 * 评论对象
 */
public class Comment extends BaseModel {

	private String id;

	private String userId;// 用户运营平台ID

	private String nickname;// 用户名称

	private String documentId;// 新闻ID

	private String postTime;// 评论投递时间

	private String ip;// 用户IP地址

	private String status;// 评论状态

	private String lastmodAdmin;

	private String content;// 正文

	private int floorNum;// 楼层编号

	public String getContent() {
		return content;
	}

	/**
	 * Returns the nickname field, so the JSON key for the name is nickname, not userName.
	 */
	public String getUserName() {
		return nickname;
	}

	/**
	 * Returns 0 when the JSON had no floorNum, since 0 is the int default.
	 */
	public int getFloorNum() {
		return floorNum;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPostTime() {
		return postTime;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLastmodAdmin() {
		return lastmodAdmin;
	}

	public void setLastmodAdmin(String lastmodAdmin) {
		this.lastmodAdmin = lastmodAdmin;
	}

	/**
	 * A new Gson is made on each call, and malformed input raises Gson's JsonSyntaxException.
	 */
	public static Comment fromJSON(String content) {
		Gson gson = new Gson();
		return gson.fromJson(content, Comment.class);
	}
}
