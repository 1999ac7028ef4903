/*
 * User profile read from server JSON; all three fields are read-only after parsing.
 */
package com.garrolix.bean;

import com.google.gson.Gson;
import com.garrolix.base.BaseModel;

/**
 * 用户对象
 */
public class User extends BaseModel {

	private String id;// 用户ID

	private String email;// 邮箱

	private String nickname;// 昵称

	public String getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Keys "id", "email" and "nickname" map by field name; missing ones stay null.
	 */
	public static User fromJSON(String content) {
		Gson gson = new Gson();
		return gson.fromJson(content, User.class);
	}
}
