/*
 * Lists received messages, showing each item's title and content. A ViewHolder stored in the row's
 * tag caches the two TextViews, so recycled rows skip the lookups.
 */
package com.garrolix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrolix.bean.MessageItem;
import com.wenmingwang.newsapp.R;

import java.util.List;

/**
 * 收到的消息列表：标题、内容
 */
public class ReceivedNewsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MessageItem> mMessageItems;

	public ReceivedNewsListAdapter(Context context, List<MessageItem> items) {
		inflater = LayoutInflater.from(context);
		// The caller's list is kept by reference, so edits to it appear after
		// notifyDataSetChanged.
		mMessageItems = items;
	}

	@Override
	public int getCount() {
		return mMessageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first bind of a row inflates it and caches its views in the tag; later binds reuse
		// them through getTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.received_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.msg = (TextView) convertView.findViewById(R.id.msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageItem item = mMessageItems.get(position);
		holder.title.setText(item.title);
		holder.msg.setText(item.content);
		return convertView;
	}

	/**
	 * Holds a row's two TextViews between binds so findViewById runs once per row.
	 */
	static class ViewHolder {
		TextView title;
		TextView msg;
	}
}
