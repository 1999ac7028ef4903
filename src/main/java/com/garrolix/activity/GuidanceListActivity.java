/*
 * Lists the sub-channels of one guidance entry. Every resume requests the channel list for the
 * "GuidanceId" extra. A successful reply is parsed into ChannelItem objects in a new dataList.
 * initView then binds the title and the list and attaches a new adapter. Tapping a row opens
 * GuidanceItemDetailsListActivity with that channel's name and id.
 */
package com.garrolix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.encrypt.Encrypt;
import com.garrolix.base.BaseActivity;
import com.garrolix.bean.ChannelItem;
import com.garrolix.tool.Constants;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuidanceListActivity extends BaseActivity{

	private RelativeLayout titleLayout;
	private TextView title;
	private ListView guidanceListView;
	private GuidanceItemListAdapter guidanceAdapter;
	private ArrayList<ChannelItem> dataList;
	@SuppressLint("InflateParams") 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is set here; views are looked up and filled in initView once a reply
		// arrives.
		this.setContentView(R.layout.guidance_list_page);
	}
	/**
	 * Reloads on every resume; the reply fills a new list, so returning from a channel does not
	 * append duplicates and the shown rows stay until it arrives.
	 */
	public void onResume(){
		super.onResume();
		try {
			// If the "GuidanceId" extra is missing, string concatenation puts the text "null" into
			// the pid parameter; an exception from Encrypt.verify skips the request.
			this.doTaskAsync(Constants.task.channelList, Constants.api.channelList + Encrypt.verify(this) + "&pid=" + getIntent().getStringExtra("GuidanceId"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 页面数据展现
	 */
	private void initView(){
		titleLayout = (RelativeLayout)this.findViewById(R.id.guidance_list_title);
		titleLayout.setVisibility(View.VISIBLE);
		title = (TextView)this.findViewById(R.id.header_title);
		title.setText(getIntent().getStringExtra("GuidanceName"));
		guidanceListView = (ListView)this.findViewById(R.id.guidance_list);
		// A new adapter is created on each successful reply and holds the dataList that existed at
		// this moment.
		guidanceAdapter = new GuidanceItemListAdapter(this,dataList);
		guidanceListView.setAdapter(guidanceAdapter);
		guidanceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GuidanceListActivity.this,GuidanceItemDetailsListActivity.class); 
				// The clicked position is used directly as the index into dataList for both the
				// title and the id passed on.
				intent.putExtra("Guidance_title", dataList.get(position).getName());
				intent.putExtra("Guidance_id", dataList.get(position).getId());
				startActivity(intent);
				GuidanceListActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}
	/**
	 * 页面数据返回
	 */
	public void onTaskComplete(int taskId, String message) {
		super.onTaskComplete(taskId, message);
		switch(taskId){
			case Constants.task.channelList:
				JSONArray jsonArray;
				try {
					String jsonData = message.trim();
					if (jsonData != null && jsonData.length() > 0) {
						jsonArray = new JSONArray(jsonData);
						// The new list is created only after the reply parses as an array, so
						// malformed JSON leaves the previous rows in place.
						dataList = new ArrayList<ChannelItem>();
						if(jsonArray != null){
							for (int i=0; i< jsonArray.length(); i++) {
								JSONObject modelJsonObject = jsonArray.optJSONObject(i);
								dataList.add(ChannelItem.fromJSON(modelJsonObject.toString()));
							}
							initView();
						}
					}
				} catch (Exception e) {
					// A failure during parsing skips initView, so the rows on screen are not
					// rebuilt from the partial list.
					e.printStackTrace();
				}
				break;
		}
	}
	/**
	 * 加载超时
	 */
	public void onNetworkError(int taskId){
    	// No retry is made; the list keeps what it showed, and the next resume asks again.
    	super.onNetworkError(taskId);
    	this.toast("连接超时");
    }
	/**
	 * 适配器
	 */
	private class GuidanceItemListAdapter extends BaseAdapter{
		/**
		 * This field belongs to the adapter and is fixed at construction, so it does not follow
		 * later replacements of the activity's dataList.
		 */
		private ArrayList<ChannelItem> dataList;
		private LayoutInflater inflater = null;
		public GuidanceItemListAdapter(Activity activity,ArrayList<ChannelItem> dataList) {
			inflater = LayoutInflater.from(activity);
			this.dataList = dataList;
		}
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the channel name string rather than the ChannelItem, and null for any
			// position when the list is empty.
			if(dataList ==null || dataList.size() == 0){
				return null;
			}
			return dataList.get(position).getName();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@SuppressLint("InflateParams") 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.guidance_item_list_item, null);
				mHolder = new ViewHolder();
				mHolder.title = (TextView)convertView.findViewById(R.id.guidance_item_title);
				convertView.setTag(mHolder);
			}else{
				mHolder = (ViewHolder)convertView.getTag();
			}
			mHolder.title.setText(dataList.get(position).getName());
			return convertView;
		}
		private class ViewHolder{
			TextView title;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);

	} 
}
