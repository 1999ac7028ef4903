/*
 * Application entry point. It exposes itself statically, sets up the image loader with defaults,
 * and lazily creates the single SQLHelper, opened at startup.
 */
package com.garrolix.app;

import android.app.Application;

import com.garrolix.db.SQLHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AppApplication extends Application {

	private static AppApplication app;

	private SQLHelper sqlHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getApp works for any code that runs from here on.
		app = this;
		// ImageLoader must be initialised before any displayImage call elsewhere in the app.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 把随包数据库复制到 SQLHelper.DB_PATH/databases/ 下，供各DAO打开
		getSQLHelper().openDatabase();
	}

	public static AppApplication getApp() {
		return app;
	}

	public SQLHelper getSQLHelper() {
		// Created on first request and reused afterwards.
		if (sqlHelper == null) {
			sqlHelper = new SQLHelper(this);
		}
		return sqlHelper;
	}
}
