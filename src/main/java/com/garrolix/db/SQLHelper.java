/*
 * Supplies the app's SQLite database and seeds it from a database file bundled as a raw resource.
 * openDatabase creates the databases directory, copies the resource there if no file exists, and
 * then opens the helper's writable database. onCreate copies the same resource. When the stored
 * version is below VERSION, onUpgrade deletes the file and runs onCreate again. The DAOs build
 * their file path from DB_PATH and DB_NAME and use the table and column names declared here.
 */
package com.garrolix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.wenmingwang.newsapp.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SQLHelper extends SQLiteOpenHelper
{
	/** 版本号 */
	private static final int VERSION = 5;
	/** 数据库路径 */
	public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + SQLHelper.PACKAGE_NAME;
	/** 包名 */
	public static final String PACKAGE_NAME = "com.changcheng.newsapp";
	/** 数据库名字 */
	public static final String DB_NAME = "database.db";
	/** 频道表 */
	public static final String TABLE_CHANNEL = "channel";
	/** 已收藏新闻 */
	public static final String TABLE_BOOKED_NEWS = "bookedNews";
	/** 已阅读新闻 */
	public static final String TABLE_RECEIVED_NEWS = "ReceivedNews";
	/** 名称 */
	public static final String NAME = "name";
	/** id */
	public static final String ID = "id";
	/** 新闻id */
	public static final String NEWS_ID = "id";
	/** 标题 */
	public static final String TITLE = "title";
	/** 图片地址 */
	public static final String THUMB_NAILS = "thumbnails";
	/** 已阅读、收藏的新闻的id */
	public static final String DOCUMENT_ID = "documentId";
	/** 内容 */
	public static final String CONTENT = "content";
	/** 已阅读 */
	public static final String SELECTED = "selected";
	/** 发布时间 */
	public static final String PUBLISH_TIME = "time";
	/** 序号 */
	public static final String ORDERID = "orderId";
	/** 频道表 */
	public static final String CHANNEL_TAB = "channelTab";

	/**
	 * Set only by openDatabase. closeDatabase dereferences it, so calling closeDatabase before a
	 * successful open throws NullPointerException.
	 */
	private SQLiteDatabase database;

	private Context context;

	private final int BUFFER_SIZE = 1024;

	public SQLHelper(Context pContext)
	{
		super(pContext, DB_NAME, null, VERSION);
		this.context = pContext;
	}

	public Context getContext()
	{
		return context;
	}

	public void openDatabase()
	{
		// FileOutputStream cannot create missing parent folders, so the directory must exist
		// before the copy.
		File dir = new File(DB_PATH + "/databases/");
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		this.database = this.openDatabase(DB_PATH + "/databases/" + DB_NAME);
	}

	/** 打开数据库 */
	private SQLiteDatabase openDatabase(String dbfile)
	{
		try
		{
			if (!(new File(dbfile).exists()))
			{
				/** 从raw资源复制数据库文件 */
				InputStream is = this.context.getResources().openRawResource(R.raw.database);
				FileOutputStream fos = new FileOutputStream(dbfile);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				// read returns -1 at the end, which ends the loop. A 2500-byte resource is written
				// as 1024, 1024 and 452 bytes.
				while ((count = is.read(buffer)) > 0)
				{
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			this.database = this.getWritableDatabase();
			return this.database;
		}
		catch (FileNotFoundException e)
		{
			Log.e("Database", "File not found");
			e.printStackTrace();
		}
		catch (IOException e)
		{
			Log.e("Database", "IO exception");
			e.printStackTrace();
		}
		// Reached only after an I/O error has been logged, and the caller then gets null.
		return null;
	}

	public void closeDatabase()
	{
		this.database.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		try
		{
			InputStream is = this.context.getResources().openRawResource(R.raw.database);
			// The copy overwrites the file at the path the DAOs open and does not go through the
			// db handle passed in. Failures are logged and swallowed.
			FileOutputStream fos = new FileOutputStream(DB_PATH + "/databases/" + DB_NAME);
			byte[] buffer = new byte[BUFFER_SIZE];
			int count = 0;
			while ((count = is.read(buffer)) > 0)
			{
				fos.write(buffer, 0, count);
				fos.flush();
			}
			fos.close();
			is.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			Log.e("cc","exception "+e.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// With VERSION at 5, a device whose stored version is lower has its file deleted and
		// copied again from the resource, so rows written since are lost.
		if (oldVersion < newVersion)
		{
			File file = new File(DB_PATH + "/databases/" + DB_NAME);
			file.delete();
			onCreate(db);
		}
	}
}
