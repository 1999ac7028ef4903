/*
 * Backs the convenience-service grid. Each cell shows a drawable resource and a name taken from a
 * MainPageItem. The list stays empty until setList supplies one and refreshes the grid.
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

import com.garrolix.bean.MainPageItem;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民服务九宫格：图标和名称
 */
public class MainPageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty so getCount works before setList is called.
	 */
	private List<MainPageItem> list = new ArrayList<MainPageItem>();

	public MainPageAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself, not a copy; a null list would make getCount throw.
	 */
	public void setList(List<MainPageItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cell is inflated only when nothing is recycled; both views are reset below for every
		// position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_page_item, null);
		}
		MainPageItem item = list.get(position);
		((ImageView) convertView.findViewById(R.id.imageview)).setImageResource(item.getIcon());
		((TextView) convertView.findViewById(R.id.textview)).setText(item.getName());
		return convertView;
	}
}
