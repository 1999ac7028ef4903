/*
 * Shows a grid of nine service entries, each a name with an icon, and opens a detail screen for
 * the one tapped. onCreateView inflates the layout and calls init. init finds the grid, builds the
 * entry list through loadMenuList, hands that list to the adapter and installs a click listener.
 * The tapped position indexes both the entry list, for the title, and Constants.ServiceURL, for
 * the address, so the two must stay in the same order.
 */
package com.garrolix.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garrolix.activity.ServiceDetailsActivity;
import com.garrolix.adapter.MainPageAdapter;
import com.garrolix.bean.MainPageItem;
import com.garrolix.tool.Constants;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活服务
 * 
 */
public class ServicePageFragment extends Fragment {

	private View homeView;
	private GridView gridview;
	/**
	 * Filled by loadMenuList before the adapter receives it; the click listener later reads it by
	 * position.
	 */
	private List<MainPageItem> list;
	private MainPageAdapter adapter;
	
	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The layout is inflated with a null parent, so layout params from the container are not
		// applied; init needs this view assigned before it searches for the grid.
		homeView = inflater.inflate(R.layout.service_page, null);
		init();
		return homeView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		gridview = (GridView) homeView.findViewById(R.id.gridview);
		// loadMenuList has to run before setList, otherwise setList would be passed null.
		loadMenuList();
		adapter = new MainPageAdapter(getActivity());
		adapter.setList(list);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ServiceDetailsActivity.class);
				// Tapping position 2 sends the third entry's name as "title" and
				// Constants.ServiceURL[2] as "url".
				intent.putExtra("title", list.get(position).getName());
				intent.putExtra("url", Constants.ServiceURL[position]);
				startActivity(intent);
			}

		});
	}

	/**
	 * 加载菜单列表
	 */
	protected void loadMenuList() {
		// Builds a fresh list on each call and replaces any earlier one; the order of the adds
		// sets both the grid order and the positions seen by the click handler.
		list = new ArrayList<MainPageItem>();
		list.add(new MainPageItem("火车时刻", R.drawable.icon_huocheshike));
		list.add(new MainPageItem("航班动态", R.drawable.icon_hangbandongtai));
		list.add(new MainPageItem("公交线路", R.drawable.icon_gongjiaoluxian));
		list.add(new MainPageItem("违章查询", R.drawable.icon_weizhangchaxun));
		list.add(new MainPageItem("求职招聘", R.drawable.icon_qiuzhizhaopin));
		list.add(new MainPageItem("快递查询", R.drawable.icon_kuaidichaxun));
		list.add(new MainPageItem("风景名胜", R.drawable.icon_fengjingmingsheng));
		list.add(new MainPageItem("小吃特产", R.drawable.icon_xiaochitechan));
		list.add(new MainPageItem("打折信息", R.drawable.icon_dazhexinxi));
	}

}
