/*
 * Reads city and district rows from the app's SQLite file into CityEntity objects. listCache opens
 * the database file by path, copies each row of one query into a map from column name to string,
 * and closes the cursor and database before it returns. getCitys, getCity and getDistricts each
 * call it and build CityEntity objects from the id, name and channelId values of those maps. No
 * connection is held between calls.
 */
package com.garrolix.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrolix.app.AppApplication;
import com.garrolix.bean.CityEntity;
import com.garrolix.db.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityDao
{
	private SQLHelper sqlHelper = null;

	/**
	 * The context argument is not read; the helper comes from the application object instead.
	 */
	public CityDao(Context pContext)
	{
		sqlHelper = AppApplication.getApp().getSQLHelper();
	}
	
	/**
	 * 查询缓存，查询数据库中所有数据
	 * */
	public List<Map<String, String>> listCache(String tableName, String[] columns, String whereClause, String[] whereArgs) 
	{
		List<Map<String, String>> itemList = new ArrayList<Map<String, String>>();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try
		{
			// Each call opens its own handle on the file under DB_PATH, and the finally block
			// closes it again.
			database = SQLiteDatabase.openOrCreateDatabase(SQLHelper.DB_PATH + "/databases/" + SQLHelper.DB_NAME, null);
			cursor = database.query(false, tableName, columns, whereClause, whereArgs, null, null, null, null);
			int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext())
			{
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cols_len; i++)
				{
					String cols_name = cursor.getColumnName(i);
					String cols_values = cursor.getString(cursor.getColumnIndex(cols_name));
					// SQL NULL reads back as null and is stored as the empty string, so a row with
					// a NULL name yields "name" -> "". A caller sees null only for a column the
					// query did not return.
					if (cols_values == null)
					{
						cols_values = "";
					}
					map.put(cols_name, cols_values);
				}
				itemList.add(map);
			}
		}
		catch (Exception e)
		{
			// Errors are only printed, and the method returns whatever rows were copied before the
			// failure, which may be an empty list.
			e.printStackTrace();
		}finally
		{
			if(cursor!=null)
				cursor.close();
			if(database!=null)
				database.close();
		}
		return itemList;
	}
	
	/**
	 * 查询所有城市列表
	 * */
	public List<CityEntity> getCitys(String table)
	{
		List<CityEntity> cityList = null;
		List<Map<String, String>> dataList = listCache(table,new String[]{SQLHelper.ID,SQLHelper.NAME,"channelId"},null,null);
		// An empty result gives null rather than an empty list, so callers must check for null.
		if (dataList != null && !dataList.isEmpty())
		{
			CityEntity navigate = null;
			int count = dataList.size();
			cityList = new ArrayList<CityEntity>();
			for (int i = 0; i < count; i++)
			{
				navigate = new CityEntity(dataList.get(i).get(SQLHelper.ID),dataList.get(i).get(SQLHelper.NAME),dataList.get(i).get("channelId"));
				cityList.add(navigate);
			}
		}
		return cityList;
	}
	
	/**
	 * 按条件查询城市，返回最后一条匹配结果
	 * */
	public CityEntity getCity(String table,String whereClause, String[] whereArgs)
	{
		CityEntity cityEntity = null;
		// Null columns selects every column of the table. A table without a channelId column
		// passes null for it to CityEntity.
		List<Map<String, String>> dataList = listCache(table, null, whereClause, whereArgs);
		if (dataList != null && !dataList.isEmpty())
		{
			CityEntity navigate = null;
			int count = dataList.size();
			for (int i = 0; i < count; i++)
			{
				navigate = new CityEntity(dataList.get(i).get(SQLHelper.ID),dataList.get(i).get(SQLHelper.NAME),dataList.get(i).get("channelId"));
			}
			return navigate;
		}
		return cityEntity;
	}

	/**
	 * 查询城市下的所有区列表
	 * @param table 
	 * @param whereClause
	 * @param whereArgs
	 * */
	public List<CityEntity> getDistricts(String table,String[] columns,String whereClause, String[] whereArgs)
	{
		List<Map<String, String>> dataList = listCache(table, columns, whereClause, whereArgs);
		if (dataList != null && !dataList.isEmpty())
		{
			CityEntity navigate = null;
			int count = dataList.size();
			List<CityEntity> districtList = new ArrayList<CityEntity>();
			for (int i = 0; i < count; i++)
			{
				navigate = new CityEntity(dataList.get(i).get(SQLHelper.ID),dataList.get(i).get(SQLHelper.NAME),dataList.get(i).get("channelId"));
				districtList.add(navigate);
			}
			return districtList;
		}
		return null;
	}
}
