/*
 * Builds the app's bottom tab bar. onCreateView inflates the tab layout, and initView binds a
 * FragmentTabHost to the activity's support fragment manager and adds one tab for each entry of
 * Constants.fragmentArray. Each tab uses TabName[i][0] as its tag and label and mImageViewArray[i]
 * as its icon. The tab's fragment receives TabName[i][0] and TabName[i][1] as the "tabName" and
 * "tabId" arguments.
 */
package com.garrolix.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.garrolix.tool.Constants;
import com.wenmingwang.newsapp.R;

@SuppressLint("InflateParams")
public class MainTabFragment extends Fragment {

	private FragmentTabHost mTabHost;

	private LayoutInflater layoutInflater;

	private View tabView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// tabView must be assigned before initView runs, because initView looks up the tab host
		// inside it.
		tabView = inflater.inflate(R.layout.main_tab_layout, null);
		initView();
		return tabView;
	}

	public void initView() {
		mTabHost = (FragmentTabHost) tabView.findViewById(android.R.id.tabhost);
		layoutInflater = LayoutInflater.from(getActivity());
		// setup must come before any addTab call; tab fragments are placed into the realtabcontent
		// container through the activity's fragment manager.
		mTabHost.setup(getActivity(), getActivity().getSupportFragmentManager(),R.id.realtabcontent);

		// The loop is bounded by fragmentArray, so TabName and mImageViewArray need at least as
		// many entries or indexing throws.
		int count = Constants.fragmentArray.length;
		for (int i = 0; i < count; i++) {
			// 为每一个Tab按钮设置图标、文字和内容
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(Constants.TabName[i][0])
					.setIndicator(getTabItemView(i));
			Bundle bundle = new Bundle();
			bundle.putString("tabName", Constants.TabName[i][0]);
			bundle.putString("tabId", Constants.TabName[i][1]);
			// 将Tab按钮添加进Tab选项卡中
			mTabHost.addTab(tabSpec, Constants.fragmentArray[i], bundle);
			// 设置Tab按钮的背景
			mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.selector_tab_background);
		}
	}

	// 初始化每一个Tab选项卡
	private View getTabItemView(int index) {
		// layoutInflater is assigned in initView, so this helper works only once initView has set
		// it.
		View view = layoutInflater.inflate(R.layout.tab_item_view, null);

		ImageView mImageView = (ImageView) view.findViewById(R.id.imageview);
		mImageView.setImageResource(Constants.mImageViewArray[index]);

		TextView mTextView = (TextView) view.findViewById(R.id.textview);
		mTextView.setText(Constants.TabName[index][0]);
		return view;
	}

}
