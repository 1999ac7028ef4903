/*
 * Shows channel rows. Each row has a name from a ChannelItem and a picture that the Universal
 * Image Loader singleton loads from the URL at the same index in a parallel string list. Both
 * lists are the caller's own instances, so changes the caller makes to them are seen on the next
 * getView.
 */
package com.garrolix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.bean.ChannelItem;
import com.garrolix.tool.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;

public class TitleImgListAdapter extends BaseAdapter {

	private ArrayList<ChannelItem> dataList;
	private ArrayList<String> imgList = new ArrayList<String>();

	private LayoutInflater inflater = null;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	/**
	 * img must have an entry for every index of data, because getView reads both lists with the
	 * same position. The empty imgList created at the field is replaced here.
	 */
	public TitleImgListAdapter(Activity act, ArrayList<ChannelItem> data,
			ArrayList<String> img) {
		inflater = LayoutInflater.from(act);
		dataList = data;
		imgList = img;
		options = Options.getListOptions();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public String getItem(int position) {
		// Returns the channel name, not the ChannelItem itself.
		return dataList == null || dataList.size() == 0 ? null : dataList.get(
				position).getName();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.topic_list_item, null);
			mHolder = new ViewHolder();
			mHolder.topic_title = (TextView) convertView
					.findViewById(R.id.topic_title);
			mHolder.topic_pic = (ImageView) convertView
					.findViewById(R.id.topic_pic);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.topic_title.setText(dataList.get(position).getName());
		// The URL is trimmed before loading, so surrounding whitespace is dropped; a null entry
		// throws NullPointerException here.
		imageLoader.displayImage(imgList.get(position).trim(), mHolder.topic_pic, options);
		
		return convertView;
	}

	static class ViewHolder {
		TextView topic_title;
		ImageView topic_pic;
	}

}
