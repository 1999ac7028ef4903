/*
 * Shows a service screen whose tabs are nested inside this fragment. initView attaches a
 * FragmentTabHost to the child fragment manager and adds one tab for each class in fragmentArray.
 * Labels and ids are taken from Constants.ServiceTab by the same index, and each tab fragment
 * receives them as "tabName" and "tabId" arguments. On each tab change, the listener empties the
 * realtabcontent container.
 */
package com.garrolix.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.garrolix.base.BaseFragment;
import com.garrolix.tool.Constants;
import com.wenmingwang.newsapp.R;

@SuppressLint("InflateParams")
public class ServiceFragment extends BaseFragment {

	private FragmentTabHost mTabHost;

	private LayoutInflater layoutInflater;

	private View tabView;
	
	/**
	 * Order here sets the tab order and which ServiceTab row each tab uses; ServiceTab needs at
	 * least as many rows as there are classes.
	 */
	private Class fragmentArray[] = {ServicePageFragment.class, GuidanceListFragment.class};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		tabView = inflater.inflate(R.layout.fragment_service, null);
		initView();
		return tabView;
	}

	public void initView() {
		mTabHost = (FragmentTabHost) tabView.findViewById(android.R.id.tabhost);
		// Clears any views left in the shared content frame whenever the selected tab changes.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				FrameLayout tabContentView = (FrameLayout) tabView.findViewById(R.id.realtabcontent);
				// 清除View层次结构中的所有子视图
				tabContentView.removeAllViews();
			}
		});
		
		layoutInflater = LayoutInflater.from(getActivity());
		// getChildFragmentManager makes the tab fragments belong to this fragment, unlike the main
		// tab bar, which uses the activity's manager.
		mTabHost.setup(getActivity(), getChildFragmentManager(),R.id.realtabcontent);
		int count = fragmentArray.length;
		for (int i = 0; i < count; i++) {
			// 为每一个Tab按钮设置图标、文字和内容
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(Constants.ServiceTab[i][0]).setIndicator(getTabItemView(i));
			Bundle bundle = new Bundle();
			bundle.putString("tabName", Constants.ServiceTab[i][0]);
			bundle.putString("tabId", Constants.ServiceTab[i][1]);
			// 将Tab按钮添加进Tab选项卡中
			mTabHost.addTab(tabSpec, fragmentArray[i], bundle);
			// 设置Tab按钮的背景
			mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.selector_guidtab_background);
		}
	}

	// 初始化每一个Tab选项卡
	private View getTabItemView(int index) {
		// layoutInflater is assigned in initView before the loop that calls this helper.
		View view = layoutInflater.inflate(R.layout.service_tab_item_view, null);
		TextView mTextView = (TextView) view.findViewById(R.id.textview);
		mTextView.setText(Constants.ServiceTab[index][0]);
		return view;
	}

}
