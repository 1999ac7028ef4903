/*
 * Declares cache operations on news tables: listing, viewing, adding, deleting and updating rows
 * picked by a where clause with bound arguments, and clearing the feed table.
 */
package com.garrolix.dao;

import android.content.ContentValues;

import com.garrolix.base.BaseModel;

import java.util.List;
import java.util.Map;

public interface DaoInterface {
	List<Map<String, String>> listCache(String whereClause, String[] whereArgs);
	List<Map<String, String>> listCache(String tableName, String whereClause, String[] whereArgs);
	Map<String, String> viewCache(String whereClause, String[] whereArgs);
	boolean addCache(BaseModel item);
	boolean deleteCache(String whereClause, String[] whereArgs);
	boolean updateCache(ContentValues value, String whereClause, String[] whereArgs);
	void clearFeedTable();
}
