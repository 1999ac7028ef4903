/*
 * Stores, reads and deletes news rows in the app's SQLite file. Each public method opens the
 * database file by path, runs one insert, delete or query, and closes the handle in a finally
 * block, so no handle outlives a call. Queries return maps from column name to string, and getNews
 * turns those maps into ReceivedNews objects. addNews and deleteNews pass their work through to
 * addCache and deleteCache.
 */
package com.garrolix.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrolix.app.AppApplication;
import com.garrolix.base.BaseModel;
import com.garrolix.bean.NewsEntity;
import com.garrolix.bean.ReceivedNews;
import com.garrolix.db.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceivedNewsDao {

	private SQLHelper helper = null;
	
	public ReceivedNewsDao(Context context) {
		this.helper = AppApplication.getApp().getSQLHelper();
	}

	public boolean addCache(BaseModel item,String tableName){
		SQLiteDatabase db = null;
		boolean res = false;
		// The cast sits outside the try, so an item that is not a ReceivedNews throws
		// ClassCastException to the caller instead of returning false.
		final ReceivedNews newItem = (ReceivedNews) item;
		try{
			db = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH + "/databases/" + SQLHelper.DB_NAME, null);
			final ContentValues values = new ContentValues();
			values.put(SQLHelper.DOCUMENT_ID, newItem.getDocumentId());
			values.put(SQLHelper.TITLE, newItem.getTitle());
			values.put(SQLHelper.CONTENT, newItem.getContent());
			final long rowid = db.insert(tableName, null,values);
			// insert returns -1 on failure, so true means a new row id was assigned. Any exception
			// is dropped and leaves the result false.
			res = (rowid != -1);
		}catch(final Exception e){
			
		}finally{
			if(db != null)
				db.close();
		}
		return res;
	}
	public boolean deleteCache(String table, String whereClause, String[] whereArgs){
		boolean res = false;
		SQLiteDatabase db = null;
		try{
			db = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH + "/databases/" + SQLHelper.DB_NAME, null);
			final int result = db.delete(table, whereClause, whereArgs);
			// True only when at least one row was removed; no match or a failure gives false.
			res = (result > 0);
		}catch(final Exception e){
			
		}finally{
			if(db != null)
				db.close();
		}
		return res;
	}
	
	public Map<String, String> viewCache(String whereClause, String[] whereArgs){
		final Map<String, String> map = new HashMap<String, String>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try{
			db = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH + "/databases/" + SQLHelper.DB_NAME, null);
			// All matches of the distinct query merge into one map. When several rows match, each
			// column keeps the last row's value, and no match gives an empty map.
			cursor = db.query(true, SQLHelper.TABLE_RECEIVED_NEWS, null, whereClause, whereArgs, null, null, null, null);
			final int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				for (int i = 0; i < cols_len; i++) {
					final String cols_name = cursor.getColumnName(i);
					String cols_values = cursor.getString(cursor
							.getColumnIndex(cols_name));
					if (cols_values == null) {
						cols_values = "";
					}
					map.put(cols_name, cols_values);
				}
			}
		}catch(final Exception e){
			
		}finally{
			if(cursor != null)
				cursor.close();
			if(db != null)
				db.close();
		}
		return map;
	}
	
	public  List<Map<String, String>> listCache(String tableName,String whereClause, String[] whereArgs){
		List<Map<String, String>> itemList = new ArrayList<Map<String, String>>();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH + "/databases/" + SQLHelper.DB_NAME, null);
			cursor = database.query(false, tableName, null, whereClause, whereArgs, null, null, null, null);
			int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cols_len; i++) {
					String cols_name = cursor.getColumnName(i);
					String cols_values = cursor.getString(cursor.getColumnIndex(cols_name));
					// NULL columns become "", so getNews gets empty strings rather than null for
					// the columns that are present.
					if (cols_values == null) {
						cols_values = "";
					}
					map.put(cols_name, cols_values);
				}
				itemList.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return itemList;
	}

	
	public void clearFeedTable() {
		final String sql = "DELETE FROM bookedNews;";
		final SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH + "/databases/" + SQLHelper.DB_NAME, null);
		try{
			// There is no catch here, so an SQL error reaches the caller after finally closes the
			// handle, and revertSeq is then skipped.
			db.execSQL(sql);
		}finally{
			db.close();
		}
		//删除表中所有数据之后还原主键
		revertSeq();
	}
	
	 /**
     * 还原自增的id值
     */
    private  void revertSeq(){
    	// Setting seq back to 0 makes the next AUTOINCREMENT id for the named table start at 1
    	// again, as long as that table is empty.
    	final String sql = "update sqlite_sequence set seq=0 where name='channel'";
		final SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH + "/databases/" + SQLHelper.DB_NAME, null);
		try{
			db.execSQL(sql);
		}finally{
			db.close();
		}
    }
	
	 
	/**
	 * 查询新闻列表
	 * */
	public List<ReceivedNews> getNews(String table) {
		ReceivedNews navigate = null;
		List<ReceivedNews> newsList = null;
		List<Map<String, String>> dataList = listCache(table, null, null);
		if (dataList != null && !dataList.isEmpty()) {
			int count = dataList.size();
			newsList = new ArrayList<ReceivedNews>();
			for (int i = 0; i < count; i++) {
				// The constructor takes the title, the content and then the document id. An empty
				// table gives null rather than an empty list.
				navigate = new ReceivedNews(dataList.get(i).get(SQLHelper.TITLE),dataList.get(i).get(SQLHelper.CONTENT),dataList.get(i).get(SQLHelper.DOCUMENT_ID));
				newsList.add(navigate);
			}
		}
		return newsList;
	}
	
	/**
	 * 删除表中所有新闻
	 * */
	public Boolean deleteAllNews(String table) {
		Boolean flag = false;
		SQLiteDatabase database = null;
		try
		{
			database = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH + "/databases/" + SQLHelper.DB_NAME, null);
			// A null where clause deletes every row and returns how many were removed, so a table
			// that is already empty reports false.
			final int result = database.delete(table, null, null);
			flag = (result > 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}finally
		{
			if(database!=null)
				database.close();
		}
		return flag;
	}
	
	public void addNews(NewsEntity newsItem, String table) {
		addCache(newsItem, table);
	}
	public void deleteNews(String newsId, String table)
	{
		// The id is bound as the argument of the documentId= ? clause rather than written into the
		// SQL text.
		deleteCache(table, SQLHelper.DOCUMENT_ID+"= ?", new String[] { newsId });
	}
}
