/*
 * One home tab. It requests its channel list from the server using the tab id in its arguments. It
 * then builds a row of clickable channel names above a ViewPager with one child fragment per
 * channel. A channel's tab value picks the page type: "city" or "service" get special fragments,
 * anything else a NewsFragment, each given the channel id. The name row and the pager stay in step
 * through shared indices, and selectChannel highlights the current name in red.
 */
package com.garrolix.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.encrypt.Encrypt;
import com.garrolix.base.BaseFragment;
import com.garrolix.bean.ChannelItem;
import com.garrolix.tool.Constants;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 首页各标签：请求本标签（tabId）下的频道，频道名一行排开，下面用ViewPager分页显示各频道
 */
public class HomeFragment extends BaseFragment {

	private View homeView;
	private LinearLayout channelRow;
	private ViewPager mViewPager;
	private ArrayList<ChannelItem> channelList = new ArrayList<ChannelItem>();

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		homeView = inflater.inflate(R.layout.fragment_home, null);
		channelRow = (LinearLayout) homeView.findViewById(R.id.channel_row);
		mViewPager = (ViewPager) homeView.findViewById(R.id.pager);
		try {
			// The URL is the API path, the signed "?time=...&sign=..." prefix, then the tab id;
			// arguments must hold "tabId", and if signing throws no request is sent.
			doTaskAsync(Constants.task.channelList, Constants.api.channelList + Encrypt.verify(getActivity()) + "&pid=" + getArguments().getString("tabId"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return homeView;
	}

	@Override
	public void onTaskComplete(int taskId, String message) {
		super.onTaskComplete(taskId, message);
		// Results for other task ids are ignored here.
		if (taskId != Constants.task.channelList) {
			return;
		}
		try {
			// The body must be a JSON array of channel objects; any parse failure is only logged
			// and initChannels is not called.
			JSONArray jsonArray = new JSONArray(message.trim());
			channelList = new ArrayList<ChannelItem>();
			for (int i = 0; i < jsonArray.length(); i++) {
				channelList.add(ChannelItem.fromJSON(jsonArray.optJSONObject(i).toString()));
			}
			initChannels();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNetworkError(int taskId) {
		super.onNetworkError(taskId);
		toast("连接超时");
	}

	private void initChannels() {
		// Cleared first so rebuilding does not duplicate names.
		channelRow.removeAllViews();
		for (int i = 0; i < channelList.size(); i++) {
			// Copied into a final local so each click handler keeps its own index.
			final int position = i;
			TextView name = new TextView(getActivity());
			name.setText(channelList.get(i).getName());
			name.setTextSize(16);
			name.setPadding(24, 12, 24, 12);
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			channelRow.addView(name);
		}
		// The child fragment manager is used because the pages are nested inside this fragment.
		mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public int getCount() {
				return channelList.size();
			}

			@Override
			public Fragment getItem(int position) {
				ChannelItem channel = channelList.get(position);
				Fragment fragment;
				if ("city".equals(channel.getChannelTab())) {
					fragment = new CityNewsFragment();
				} else if ("service".equals(channel.getChannelTab())) {
					fragment = new ServiceFragment();
				} else {
					fragment = new NewsFragment();
				}
				// Every page gets the channel id plus "bundleFrom"="home", unlike the topic
				// screen's "idBundle" arguments.
				Bundle bundle = new Bundle();
				bundle.putString("id", channel.getId());
				bundle.putString("bundleFrom", "home");
				fragment.setArguments(bundle);
				return fragment;
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectChannel(position);
			}
		});
		// The pager does not call onPageSelected for the first page, so page 0 is highlighted
		// here.
		selectChannel(0);
	}

	// 当前频道名高亮
	private void selectChannel(int position) {
		// Relies on child i of the row being the name of page i, as built above.
		for (int i = 0; i < channelRow.getChildCount(); i++) {
			((TextView) channelRow.getChildAt(i)).setTextColor(i == position ? Color.RED : Color.DKGRAY);
		}
	}
}
