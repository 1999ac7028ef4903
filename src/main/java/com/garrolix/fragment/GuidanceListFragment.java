/*
 * Shows a fixed guidance list and opens GuidanceListActivity for the tapped row. onCreateView
 * inflates the page and initView wires the adapter and click handler once.
 */
package com.garrolix.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garrolix.activity.GuidanceListActivity;
import com.garrolix.adapter.GuidanceListAdapter;
import com.garrolix.base.BaseFragment;
import com.garrolix.tool.Constants;
import com.wenmingwang.newsapp.R;

public class GuidanceListFragment extends BaseFragment {
	
	private View homeView;
	private ListView guidanceListView;
	private GuidanceListAdapter guidanceAdapter;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		homeView = inflater.inflate(R.layout.guidance_list_page, null);
		initView();
		return homeView;
	}
	
	private void initView() {
		guidanceListView = (ListView) homeView.findViewById(R.id.guidance_list);
		guidanceAdapter = new GuidanceListAdapter(getActivity());
		guidanceListView.setAdapter(guidanceAdapter);
		
		guidanceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), GuidanceListActivity.class);
				// The tapped position indexes Constants.GuidanceList directly, column 0 sent as
				// the name and column 1 as the id; the list gets no header views here, so
				// positions line up with rows.
				intent.putExtra("GuidanceName", Constants.GuidanceList[position][0]);
				intent.putExtra("GuidanceId", Constants.GuidanceList[position][1]);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			
		});
	}

}
