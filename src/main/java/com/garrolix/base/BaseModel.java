/*
 * Root of the Gson-backed models; fromJSON parses into a bare BaseModel.
 */
package com.garrolix.base;

import com.google.gson.Gson;

public class BaseModel {

	public static BaseModel fromJSON(String content) {
		Gson gson = new Gson();
		return gson.fromJson(content, BaseModel.class);
	}
}
