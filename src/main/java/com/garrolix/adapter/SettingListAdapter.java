/*
 * Backs a list of three fixed settings rows. The constructor loads three label strings and three
 * icons from resources into two parallel lists. getView pairs them by position into rows inflated
 * from setting_list_item, and reuses recycled rows through a ViewHolder kept in the view tag.
 */
package com.garrolix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wenmingwang.newsapp.R;

import java.util.ArrayList;

public class SettingListAdapter extends BaseAdapter {

	/**
	 * Labels are index-aligned with imgList, and getView reads both lists at the same position, so
	 * the two lists must keep the same length.
	 */
	private ArrayList<String> dataList = new ArrayList<String>();
	
	private ArrayList<Drawable> imgList = new ArrayList<Drawable>();

	private LayoutInflater inflater = null;

	public SettingListAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		dataList.add(act.getResources().getString(R.string.setting_book));
		dataList.add(act.getResources().getString(R.string.setting_update));
		dataList.add(act.getResources().getString(R.string.setting_recommend));
		
		imgList.add(act.getResources().getDrawable(R.drawable.ic_drawer_favorite));
		imgList.add(act.getResources().getDrawable(R.drawable.ic_drawer_favorite));
		imgList.add(act.getResources().getDrawable(R.drawable.ic_drawer_favorite));
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public String getItem(int position) {
		return dataList == null || dataList.size() == 0 ?  null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it shifts whenever rows are added or removed.
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// child views are cached in the tag. Otherwise the cached holder is reused and only the
		// text and icon are reset.
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.setting_list_item, null);
			mHolder = new ViewHolder();
			mHolder.item_data = (TextView) convertView.findViewById(R.id.data);
			mHolder.item_image = (ImageView) convertView.findViewById(R.id.tubiao);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.item_data.setText(dataList.get(position));
		// The icon is set as the ImageView background, not as its image content.
		mHolder.item_image.setBackgroundDrawable(imgList.get(position));

		return convertView;
	}

	static class ViewHolder {
		TextView item_data;
		ImageView item_image;
	}

}
