/*
 * Right-hand menu built on UserFragment's view. It adds a settings list whose row position picks
 * the action. Row 0 opens saved news with a slide animation, row 1 runs the Umeng update check,
 * and any other row opens sharing with the app name and server URL.
 */
package com.garrolix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garrolix.activity.BookedNewsActivity;
import com.garrolix.adapter.SettingListAdapter;
import com.garrolix.tool.Constants;
import com.umeng.update.UmengUpdateAgent;
import com.wenmingwang.newsapp.R;

/**
 * 右侧菜单：用户面板，下面是设置列表（收藏、检查更新、推荐给好友）
 */
public class RightMenuFragment extends UserFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent layout must contain R.id.setting_list, or the next line throws.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ListView settingList = (ListView) view.findViewById(R.id.setting_list);
		settingList.setAdapter(new SettingListAdapter(getActivity()));
		settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Positions must match the row order produced by SettingListAdapter.
				if (position == 0) {
					startActivity(new Intent(getActivity(), BookedNewsActivity.class));
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} else if (position == 1) {
					UmengUpdateAgent.update(getActivity());
				} else {
					Constants.showShare(getActivity(), getString(R.string.app_name),
							getString(R.string.app_name), Constants.SERVER_URL, null);
				}
			}
		});
		return view;
	}
}
