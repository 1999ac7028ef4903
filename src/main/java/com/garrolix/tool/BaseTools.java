/*
 * Turns a JSONObject into an instance of the class named by className, through its JSON text and
 * Gson.
 */
package com.garrolix.tool;

import com.google.gson.Gson;

import org.json.JSONObject;

public class BaseTools {

	/** 按类名把JSON对象转成模型对象 */
	public static Object json2model(String className, JSONObject object) throws ClassNotFoundException {
		return new Gson().fromJson(object.toString(), Class.forName(className));
	}
}
