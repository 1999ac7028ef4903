/*
 * Shows one channel's news as a paged list with pull-down refresh and pull-up loading. onCreate
 * requests page 1 for the channel id taken from the intent. Each pull starts a GetDataTask, which
 * records the refresh type in pullState, waits one second off the UI thread and then sends the
 * request. onTaskComplete parses the reply into NewsEntity objects in newsList and calls initView.
 * initView either builds a new adapter or, for a pull-up (state 2), gives the new items to the
 * existing one. pageNumber advances on pull-up and is rolled back if the network fails.
 */
package com.garrolix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.encrypt.Encrypt;
import com.garrolix.base.BaseActivity;
import com.garrolix.base.MyBaseAdapter;
import com.garrolix.bean.NewsEntity;
import com.garrolix.tool.Constants;
import com.garrolix.widget.PullToRefreshBase;
import com.garrolix.widget.PullToRefreshListView;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidanceItemDetailsListActivity extends BaseActivity{

	private RelativeLayout titleLayout;
	private TextView title;
	private PullToRefreshListView mPullRefreshListView;
	private GuidanceItemDetailsListAdapter guidanceAdapter;
	private ListView guidanceListView;
	private ArrayList<Object> newsList;
	private String channel_id;
	/**
	 * Last page requested; initView resets it to 1 after any load that is not a pull-up.
	 */
	private int pageNumber = 1;
	private int pageSize = 10;
	/**
	 * 0 for the first load; otherwise the list's refresh type, where 1 reloads page 1 and 2
	 * appends the next page.
	 */
	private int pullState;
	@SuppressLint("InflateParams") 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.guidance_item_details_list_page);
		newsList = new ArrayList<Object>();
		channel_id = getIntent().getStringExtra("Guidance_id");
		pullState = 0;
		titleLayout = (RelativeLayout)this.findViewById(R.id.guidance_list_title);
		titleLayout.setVisibility(View.VISIBLE);
		title = (TextView)this.findViewById(R.id.header_title);
		title.setText(getIntent().getStringExtra("Guidance_title"));
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.guidance_list);
		//设置PullListView上拉下拉刷新监听
		mPullRefreshListView.setOnRefreshListener(mOnrefreshListener);
		guidanceListView = mPullRefreshListView.getRefreshableView();
		
		try {
			// With pageNumber 1 and pageSize 10 the query ends in
			// "&channelId=<id>&pageNumber=1&pageSize=10"; if Encrypt.verify throws, no request is
			// sent and the list stays empty.
			this.doTaskAsync(Constants.task.newsList, Constants.api.newsList + Encrypt.verify(this) + "&channelId="+channel_id+"&pageNumber="+Integer.toString(pageNumber)+"&pageSize="+Integer.toString(pageSize));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onTaskComplete(int taskId, String message) {
		super.onTaskComplete(taskId, message);
		switch(taskId){
			case Constants.task.newsList:
				JSONArray jsonArray;
				try {
					String jsonData = message.trim();
					// A reply that is blank after trimming changes nothing; the finally block
					// still ends the refresh animation.
					if (jsonData != null && jsonData.length()>0) {   
						jsonArray = new JSONArray(jsonData);
						// An empty array means the server has no further items, so a "no more"
						// toast is shown and initView is skipped.
						if(jsonArray != null && jsonArray.length()>0){
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject modelJsonObject = jsonArray.optJSONObject(i);
								newsList.add(NewsEntity.fromJSON(modelJsonObject.toString()));
							}
							initView();
						}else{
							this.toast("没有更多");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on success, on an empty reply and on a parse failure, so the pull
					// header never stays in its loading state.
					mPullRefreshListView.onRefreshComplete();
				}
				break;
		}
	}

	public void onNetworkError(int taskId){
    	super.onNetworkError(taskId);
    	this.toast("连接超时");
    	if(pullState == 2){
    		pageNumber = pageNumber - 1; // the next pull up asks for the page that failed again
    	}
    	mPullRefreshListView.onRefreshComplete();
    }
	
	/**
	 * Rows come from the inherited alObjects list, and each is cast to NewsEntity, so only
	 * NewsEntity objects may be stored there.
	 */
	private class GuidanceItemDetailsListAdapter extends MyBaseAdapter{
		private LayoutInflater inflater = null;
		public GuidanceItemDetailsListAdapter(Activity activity) {
			inflater = LayoutInflater.from(activity);
		}
		@Override
		public int getCount() {
			return alObjects.size();
		}

		@Override
		public Object getItem(int position) {
			return alObjects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@SuppressLint("InflateParams") 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// Inflates a row only when no recycled view is offered; recycled rows reuse the
			// ViewHolder kept in their tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.guidance_item_details_list_item, null);
				mHolder = new ViewHolder();
				mHolder.title = (TextView)convertView.findViewById(R.id.guidance_title);
				convertView.setTag(mHolder);
			}else{
				mHolder = (ViewHolder)convertView.getTag();
			}
			NewsEntity news = (NewsEntity) alObjects.get(position);
			mHolder.title.setText(news.getTitle());
			return convertView;
		}
		private class ViewHolder{
			TextView title;
		}
	}
	private void initView(){
		//表示是否新建适配器展示数据
        boolean isNewGuide = false;
		// Any state other than 2 starts over with page 1 and a fresh adapter; a pull-up keeps the
		// current adapter and passes false to setList.
		if(pullState !=2) {
			pageNumber = 1;
			isNewGuide = true; 
			guidanceAdapter = new GuidanceItemDetailsListAdapter(this);
		}
		guidanceAdapter.setList(newsList, isNewGuide);
		guidanceListView.setAdapter(guidanceAdapter);
		//设置ListView Item点击监听
		guidanceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//跳转到详情
				Intent intent = new Intent(GuidanceItemDetailsListActivity.this,NewsDetailsActivity.class); 
				intent.putExtra("from", "main");
				// One is subtracted from the clicked position before the lookup, so clicking
				// position 1 opens item 0.
				intent.putExtra("news", (NewsEntity)(guidanceAdapter.getItem(position-1)));
				startActivity(intent);
				GuidanceItemDetailsListActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);

	} 
	//上拉加载，下拉刷新监听
	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {
		public void onRefresh() {
			// The refresh type is read when the pull fires and fixes whether the task reloads or
			// appends.
			new GetDataTask(mPullRefreshListView.getRefreshType()).execute();
		}
	};
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		public GetDataTask(int type){
			// Runs on the calling thread, so pullState changes as soon as the pull starts, before
			// any request is sent.
			pullState = type;
		}
		protected String[] doInBackground(Void... params) {
			try {
				// A fixed one-second pause off the UI thread; the returned array is not read by
				// onPostExecute.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return mStrings;
		}
		@Override
		protected void onPostExecute(String[] result) {
			// newsList is replaced by an empty list, so the reply fills a list that holds only the
			// new page's items.
			newsList = null;
			newsList = new ArrayList<Object>();
			if(pullState == 1){
				try {
					// A pull-down always asks for page 1, whatever pageNumber holds.
					GuidanceItemDetailsListActivity.this.doTaskAsync(Constants.task.newsList, Constants.api.newsList + Encrypt.verify(GuidanceItemDetailsListActivity.this) + "&channelId=" + channel_id + "&pageNumber=1&pageSize="+Integer.toString(pageSize));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(pullState == 2){
				try {
						// Incremented before the request; for example, page 2 is requested after
						// page 1, and on a timeout onNetworkError sets it back to 1.
						pageNumber = pageNumber + 1;
						GuidanceItemDetailsListActivity.this.doTaskAsync(Constants.task.newsList, Constants.api.newsList + Encrypt.verify(GuidanceItemDetailsListActivity.this) + "&channelId=" + channel_id + "&pageNumber=" + Integer.toString(pageNumber) + "&pageSize=" + Integer.toString(pageSize));
				} catch (Exception e) {
						e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Returned by doInBackground and passed to onPostExecute, which does not read it.
	 */
	private String[] mStrings = { "" };
}
