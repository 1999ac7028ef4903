/*
 * Stores news entries in the SQLite file at SQLHelper.DB_PATH/databases/database.db. Each method
 * opens its own connection and closes it in finally. Writes store a NewsEntity's id, title, pub
 * time and thumbnails in the columns id, title, time and thumbnails. Reads return rows as maps
 * from column name to string, and getNews turns those maps back into NewsEntity objects. Most
 * methods catch exceptions and report false or an empty result; clearFeedTable and revertSeq let
 * them through.
 */
package com.garrolix.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrolix.app.AppApplication;
import com.garrolix.base.BaseModel;
import com.garrolix.bean.NewsEntity;
import com.garrolix.db.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookedNewsDao{
	
	private SQLHelper helper = null;

	public BookedNewsDao(Context context) {
		helper = AppApplication.getApp().getSQLHelper();
	}

	public boolean addCache(BaseModel nav,String dbName) {
		boolean result = false;
		SQLiteDatabase db = null;
		// dbName is a table name. A nav that is not a NewsEntity throws ClassCastException here,
		// before the try. A failure inside the try is caught and gives false, as does insert
		// returning -1.
		NewsEntity obj = (NewsEntity) nav;
		try {
			db = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH
					+ "/databases/" + "database.db", null);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", obj.getNewsId());
			initialValues.put("title", obj.getTitle());
			initialValues.put("time", obj.getPubTime());
			initialValues.put("thumbnails", obj.getThumbnails());
			long rowId = db.insert(dbName, null, initialValues);
			if (rowId != -1) {
				result = true;
			} else {
				result = false;
			}

		} catch (Exception ex) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	/**
	 * Returns true only when at least one row matched; deleting an id that is not stored returns
	 * false.
	 */
	public boolean deleteCache(String table,String whereClause,String[] whereArgs) {
		boolean result = false;
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH
					+ "/databases/" + "database.db", null);
			int delid = db.delete(table, whereClause, whereArgs);
			if (delid > 0) {
				result = true;
			} else {
				result = false;
			}

		} catch (Exception ex) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	public Map<String, String> viewCache(String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		Map<String, String> map = new HashMap<String, String>();
		try {
			db = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH
					+ "/databases/" + "database.db", null);
			// Always queries bookedNews with DISTINCT and writes every matching row into one map,
			// so with two matches the map holds the values of the last row read. Null columns
			// become empty strings, and no match gives an empty map.
			cursor = db.query(true, "bookedNews", null, selection,
					selectionArgs, null, null, null, null);
			int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				for (int i = 0; i < cols_len; i++) {
					String cols_name = cursor.getColumnName(i);
					String cols_values = cursor.getString(cursor
							.getColumnIndex(cols_name));
					if (cols_values == null)
						cols_values = "";
					map.put(cols_name, cols_values);
				}
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return map;
	}

	/**
	 * Builds one map per row, and a null selection returns every row. If the query fails, the rows
	 * gathered so far are returned, usually none.
	 */
	public List<Map<String, String>> listCache(String dbTable,String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Map<String, String>> itemList = new ArrayList<Map<String, String>>();

		try {
			db = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH
					+ "/databases/" + "database.db", null);
			cursor = db.query(false, dbTable, null, selection,
					selectionArgs, null, null, null, null);
			int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cols_len; i++) {
					String cols_name = cursor.getColumnName(i);
					String cols_values = cursor.getString(cursor
							.getColumnIndex(cols_name));
					if (cols_values == null) {
						cols_values = "";
					}
					map.put(cols_name, cols_values);
				}
				itemList.add(map);
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return itemList;
	}

	/**
	 * 重置数据库
	 */
	public  void clearFeedTable() {
		// Deletes every bookedNews row, then runs revertSeq only if the delete did not throw. A
		// failure to open the database also reaches the caller.
		String sql = "DELETE FROM bookedNews;";
		SQLiteDatabase db = null;
		db = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH
				+ "/databases/" + "database.db", null);
		try {
			db.execSQL(sql);
		} finally {
			db.close();
		}
		revertSeq();
	}

	private void revertSeq() {
		// Sets the AUTOINCREMENT counter that sqlite_sequence keeps under the name channel back to
		// 0.
		String sql = "update sqlite_sequence set seq=0 where name='channel'";
		SQLiteDatabase db = null;
		db = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH
				+ "/databases/" + "database.db", null);
		try {
			db.execSQL(sql);
		} finally {
			db.close();
		}
	}

	public Boolean deleteAllNews(String dbTable) {
		SQLiteDatabase db = null;
		boolean flag = false;
		try {
			db = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH
					+ "/databases/" + "database.db", null);
			// A null where clause deletes every row. The result is false for a table that was
			// already empty, or on failure.
			flag = db.delete(dbTable, null, null) > 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return flag;
	}

	public List<NewsEntity> getNews(String dbTable) {
		// Returns null, not an empty list, when the table has no rows or the read failed, so
		// callers must check for null.
		List<NewsEntity> resultList = null;
		List<Map<String, String>> list = listCache(dbTable, null, null);

		if (list == null || list.isEmpty()) {
			return resultList;
		}
		int count = list.size();
		resultList = new ArrayList<NewsEntity>();
		for (int i = 0; i < count; i++) {
			NewsEntity navigate = new NewsEntity();
			navigate.setNewsId(list.get(i).get("id"));
			navigate.setTitle(list.get(i).get("title"));
			navigate.setPubTime(list.get(i).get("time"));
			navigate.setThumbnails(list.get(i).get("thumbnails"));
			resultList.add(navigate);
		}
		return resultList;
	}

	public void addNews(NewsEntity news, String dbTable) {
		// Discards addCache's boolean result.
		addCache(news, dbTable);
	}

	public void deleteNews(String id, String dbTable) {
		// The id is passed as a bound argument for the ? placeholder.
		deleteCache(dbTable, "id= ?", new String[] { id });
	}
}
