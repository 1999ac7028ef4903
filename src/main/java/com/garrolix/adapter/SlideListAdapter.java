/*
 * Binds saved news items into rows wrapped in SlideView. Each row shows a thumbnail, title and
 * time. Each item is linked to the SlideView currently showing it.
 */
package com.garrolix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.bean.MessageItem;
import com.garrolix.tool.Options;
import com.garrolix.view.SlideView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wenmingwang.newsapp.R;

import java.util.List;

/**
 * 收藏新闻列表：标题、时间、图片
 */
public class SlideListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<MessageItem> mMessageItems;

	public SlideListAdapter(Context context, List<MessageItem> items) {
		mContext = context;
		inflater = LayoutInflater.from(context);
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
		// The cast assumes recycled views are always SlideViews built by this adapter.
		SlideView slideView = (SlideView) convertView;
		if (slideView == null) {
			slideView = new SlideView(mContext);
			// The row layout is inflated once and placed inside the SlideView as its content.
			slideView.setContentView(inflater.inflate(R.layout.slide_list_item, null));
			holder = new ViewHolder();
			holder.icon = (ImageView) slideView.findViewById(R.id.icon);
			holder.title = (TextView) slideView.findViewById(R.id.title);
			holder.time = (TextView) slideView.findViewById(R.id.time);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		MessageItem item = mMessageItems.get(position);
		// Rows are recycled, so an item's slideView is only accurate while that row still shows
		// it; another item may later be bound to the same view.
		item.slideView = slideView;
		holder.title.setText(item.title);
		holder.time.setText(item.time);
		// Loading on every bind replaces the image left in a recycled row.
		ImageLoader.getInstance().displayImage(item.imgUrl, holder.icon, Options.getListOptions());
		return slideView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView time;
	}
}
