/*
 * Shows a news list for the channel id passed in the arguments, topped by a rotating picture
 * gallery, with a city news list kept alongside. Loading is a chain of requests answered in
 * onTaskComplete. onResume asks for four slider items from channel 35, the slider reply asks for a
 * page of channel news, that reply asks for the same page of city news, and the city reply builds
 * the list and gallery. Pull-to-refresh re-enters the chain at the channel-news step through
 * GetDataTask, and a city broadcast enters at the city-news step. All steps share the list fields,
 * pageNumber and pullState.
 */
package com.garrolix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.encrypt.Encrypt;
import com.garrolix.activity.NewsDetailsActivity;
import com.garrolix.adapter.NewsListAdapter;
import com.garrolix.base.BaseFragment;
import com.garrolix.bean.NewsEntity;
import com.garrolix.tool.BaseTools;
import com.garrolix.tool.Constants;
import com.garrolix.view.PicGallery;
import com.garrolix.widget.PullToRefreshBase;
import com.garrolix.widget.PullToRefreshListView;
import com.wenmingwang.newsapp.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityNewsFragment extends BaseFragment {
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private NewsListAdapter mAdapter;
	private PicGallery mGallery;
	private ImageView detail_loading;
	
	/**
	 * Set in onAttach; initGalleryView and initListView use it to inflate views, build the adapter
	 * and start detail screens.
	 */
	private Activity activity;
	//页面数目,和每一页面显示的条目数量
	private int pageNumber=1,pageSize=10;
	//定义一个指向，当前选择的item的position，默认为0
	private int curSelectedPosition=0;
	//记录下拉刷新方式的变量
	private int pullState;
	//页面接收的栏目Id值
	private String channel_id;
	/**
	 * Static, so every instance shares it. The broadcast receiver sets it; before any city
	 * broadcast the city request takes the default 37 (石家庄, the city the title shows).
	 */
	private static String city_id;
	/**
	 * Parsed channel news. GetDataTask swaps in an empty list before each pull request, so after a
	 * pull it holds only the page just asked for.
	 */
	private ArrayList<Object> newsList;
	/**
	 * City news for city_id, swapped for an empty list before each city request.
	 */
	private ArrayList<Object> cityNews;
	/**
	 * Slider items, rebuilt on every slider reply; the gallery's switch and click handlers index
	 * it modulo its size.
	 */
	private ArrayList<NewsEntity> newsSlider;
	
	
	// 下拉刷新监听器
    PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {  
        // Hands the pull type to GetDataTask, whose constructor stores it in pullState at once,
        // before the delayed request.
        public void onRefresh() {
        	new GetDataTask(mPullRefreshListView.getRefreshType()).execute();  
        }  
    };  
  
    // 模拟数据  
    private String[] mStrings = { "" };  
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// 获取信息 
    	Bundle bundle = getArguments();
    	// Without arguments the channel is "0", which matches neither "4" (gallery header) nor "8"
    	// (city list shown).
    	channel_id = (bundle != null ? bundle.getString("id") : "0");
    	super.onCreate(savedInstanceState);
    }
    
    @Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read back in onActivityCreated, so after recreation initListView scrolls to the last
		// tapped row.
		outState.putInt("selected", curSelectedPosition);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		
		//1.判是否为停止或销毁后重启，若是，则更新curSelected变量
    	if(savedInstanceState != null) {
    		curSelectedPosition = savedInstanceState.getInt("selected");
    	}
	}
	
    @SuppressLint("InflateParams") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	View homeView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news, null);
    	mPullRefreshListView = (PullToRefreshListView) homeView.findViewById(R.id.pullrefresh);
    	mPullRefreshListView.setOnRefreshListener(mOnrefreshListener);
		mListView = mPullRefreshListView.getRefreshableView();
		detail_loading = (ImageView) homeView.findViewById(R.id.detail_loading);
		
		IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION);
        filter.setPriority(Integer.MAX_VALUE); // 优先级
        // Unregistered in onDestroyView. The action matches the broadcasts LeftMenuFragment sends on a
        // city pick and on a location fix.
        getActivity().registerReceiver(myReceiver, filter);
        
        return homeView;
    }

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Leaving the page forgets the tapped row, so the next list build starts at the top.
		if (!isVisibleToUser) {
			// 1.将selectedPosition变量恢复为默认值。
			curSelectedPosition = 0;
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//初始化数据
		newsList = new ArrayList<Object>();
		// Every resume drops the old data and restarts the chain from page 1, so the list is
		// rebuilt, not extended.
		newsSlider = new ArrayList<NewsEntity>();
		cityNews = new ArrayList<Object>();
		// 0 means a plain load, where the city reply rebuilds list and gallery; GetDataTask sets 1
		// for a pull-down reload of page 1 and 2 for loading the next page.
		pullState = 0;
		pageNumber = 1;
		
		// First link of the chain; the list is drawn only after slider, channel and city replies
		// have all come back.
		initGalleryData();
	}
	
	@Override
	public void onTaskComplete(int taskId, String message) {
		super.onTaskComplete(taskId, message);
		switch (taskId) {
		// Channel news reply: items are appended to newsList, then city news is asked for; nothing
		// is drawn until that city reply arrives.
		case Constants.task.newsList:
			try {
				String result = message.trim();
				if(result != null && result.length() > 0) {
					JSONArray array = new JSONArray(result);
					if(array != null && array.length() > 0) {
						for(int i=0; i<array.length(); i++) {
							JSONObject obj = array.optJSONObject(i);
							newsList.add(BaseTools.json2model(NewsEntity.class.getName(), obj));
						}
						cityNews = null;
						cityNews = new ArrayList<Object>();
						// Default when no city broadcast has come yet, so the city request always
						// has an id.
						if(city_id == null)
							city_id = "37"; //默认地区
						try {
							// Uses the same pageNumber and pageSize as the channel request, so
							// loading more advances both: page 2 of channel news is followed by
							// page 2 of city news.
							doTaskAsync(Constants.task.cityNews, Constants.api.newsList 
									+ Encrypt.verify(getActivity()) + "&channelId=" + encodeParam(city_id) + "&pageNumber=" + Integer.toString(pageNumber) + "&pageSize=" + Integer.toString(pageSize));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// 没有更多数据，结束刷新状态
						mPullRefreshListView.onRefreshComplete();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mPullRefreshListView.onRefreshComplete();
			} catch (Exception e) {
				e.printStackTrace();
				mPullRefreshListView.onRefreshComplete();
			}
			break;
		// Slider reply: the list is replaced, and only a non-empty reply goes on to the
		// channel-news request, so an empty one stops the chain with nothing drawn.
		case Constants.task.newsSlider:
			try {
				newsSlider = null;
				newsSlider = new ArrayList<NewsEntity>();
				String result = message.trim();
				if(result != null && result.length() > 0) {
					JSONArray array = new JSONArray(result);
					if(array != null && array.length() > 0) {
						for(int i=0; i<array.length(); i++) {
							JSONObject obj = array.optJSONObject(i);
							newsSlider.add((NewsEntity)BaseTools.json2model(NewsEntity.class.getName(), obj));
						}
						try {
							doTaskAsync(Constants.task.newsList, Constants.api.newsList 
									+ Encrypt.verify(getActivity()) + "&channelId=" + channel_id + "&pageNumber=" + Integer.toString(pageNumber) + "&pageSize=" + Integer.toString(pageSize));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// City reply, the last link; it draws the result and ends any running refresh.
		case Constants.task.cityNews:
			try {
				String result = message.trim();
				if(result != null && result.length() > 0) {
					JSONArray array = new JSONArray(result);
					if(array != null && array.length() > 0) {
						for(int i=0; i<array.length(); i++) {
							JSONObject obj = array.optJSONObject(i);
							cityNews.add(BaseTools.json2model(NewsEntity.class.getName(), obj));
						}
						// On load more the existing adapter is given the list again with false
						// instead of being rebuilt. mAdapter is only created in initListView, so
						// this path relies on an earlier plain load or pull-down.
						if(pullState == 2) {
							// Channel "8" shows city news; every other channel shows its own news.
							mAdapter.setList(channel_id.equals("8") ? cityNews : newsList, false);
						}else {
							initListView();
							initGalleryView();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 结束刷新状态：没有更多数据或解析出错时也要结束
			mPullRefreshListView.onRefreshComplete();  
		default:
			break;
		}		
	}
	
	@Override
	public void onNetworkError(int taskId) {
		super.onNetworkError(taskId);
		// Any failed task shows a toast and ends a pull's refresh; the request chain stops there.
		toast("连接超时");
		if(pullState == 2) // 加载更多失败：下次上拉重新请求这一页
			pageNumber--;
		mPullRefreshListView.onRefreshComplete();
	}
    
	/**
	 * 获取轮转图数据
	 */
	private void initGalleryData() {
		// Always channel 35, first page, four items, whatever this fragment's channel is.
		try {
			doTaskAsync(Constants.task.newsSlider, Constants.api.newsList 
					+ Encrypt.verify(getActivity()) + "&channelId=35&pageNumber=1&pageSize=4");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化并绑定轮转图数据
	 */
	@SuppressLint("ClickableViewAccessibility") 
	private void initGalleryView() {
		// Inflated with the list as parent but not attached, so the header gets list layout
		// params.
		View galleryView = LayoutInflater.from(activity).inflate(R.layout.picture_gallery, mListView, false);
		// 获取到轮转图的控件
		final TextView numTV = (TextView) galleryView.findViewById(R.id.num);
		final TextView titleTV = (TextView) galleryView.findViewById(R.id.title);
		mGallery = (PicGallery) galleryView.findViewById(R.id.pic_gallery);
		// 将轮转图显示的数据与该View相关联
		mGallery.init(newsSlider, 6000, new PicGallery.OnGallerySwitchListener() {
			
			@Override
			public void onGallerySwitch(int position) {
				if(newsSlider != null && newsSlider.size() > 0) {
					// With 4 slides, position 9 shows "2/4" and the title of slide index 1; the
					// modulo maps any position back onto the list.
					numTV.setText((position%newsSlider.size()+1) + "/" + newsSlider.size());
					titleTV.setText(newsSlider.get(position%newsSlider.size()).getTitle());
				}
			}
		});
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity,NewsDetailsActivity.class);
				intent.putExtra("from", "main");
				intent.putExtra("news", newsSlider.get(position%newsSlider.size()));
				startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			
		});
		
		startAutoSwitch();	//开始自动轮转
		// Only channel "4" shows the gallery, and only while the list has exactly one header;
		// after the first add the count is 2, so later rebuilds from pull-down or a city broadcast
		// do not stack more copies.
		if(channel_id.equals("4") && mListView.getHeaderViewsCount() == 1) {
			mListView.addHeaderView(galleryView, null, true);
		}
	}
    
    /**
     * 启动自动切换
     */
    private void startAutoSwitch() {
    	mGallery.setRunFlag(true);
        mGallery.startAutoScroll();
    }
    
    /**
     * 关闭自动切换
     */
    private void stopAutoSwitch() {
    	mGallery.setRunFlag(true);
    }
	
	/**
	 * 显示ListView数据到界面上
	 */
	private void initListView() {
		// Hides the loading image once there is data to show.
		detail_loading.setVisibility(View.GONE);
		// A new adapter on every build; the previous one and its rows are dropped.
		mAdapter = new NewsListAdapter(activity);
		boolean isRefresh = false;
		// 如果是下拉刷新，将列表的selection置为0，页数置为1
		if(pullState == 1) {
			curSelectedPosition = 0;
			pageNumber=1;
			isRefresh = true;
		}
		// Channel "8" always passes true with city news; other channels pass true only on
		// pull-down.
		if(channel_id.equals("8")) {
			mAdapter.setList(cityNews, true);
		}else {
			mAdapter.setList(newsList, isRefresh);
		}
		mListView.setAdapter(mAdapter);
		// 定义选择该条
		mListView.setSelection(curSelectedPosition);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Kept as the raw list position, headers included, and passed to setSelection on
				// the next build.
				curSelectedPosition = position;
				Intent intent = new Intent(activity, NewsDetailsActivity.class);
				intent.putExtra("from", "main");
				// 根据列表头部的数量换算出条目在适配器中的位置
				if (mListView.getHeaderViewsCount() == 1) {
					intent.putExtra("news",
							(NewsEntity) mAdapter.getItem(position - 1));
				} else {
					intent.putExtra("news",
							(NewsEntity) mAdapter.getItem(position - 2));
				}
				startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
	}  
  
    /**
     * 子线程获取子栏目数据
     *
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {  
    	
    	/**
    	 * Runs when the pull fires, so the shared pullState changes before the one-second wait in
    	 * doInBackground.
    	 */
    	public GetDataTask(int state){
    		pullState = state;
    	}
  
        @Override  
        protected String[] doInBackground(Void... params) {  
            // 模拟在网络获取数据耗时  
            try {  
                Thread.sleep(1000);  
            } catch (InterruptedException e) {  
                e.printStackTrace();  
            }  
            return mStrings;  
        }  
  
        @Override  
        protected void onPostExecute(String[] result) {  
            // 完成之后处理任务
        	newsList = null;
        	// Cleared for either pull, so newsList ends up with only the requested page.
        	newsList = new ArrayList<Object>();
        	// Pull-down goes back to page 1; load more goes to the next page.
        	if(pullState == 1) {
        		try {
        			pageNumber = 1;
        			doTaskAsync(Constants.task.newsList, Constants.api.newsList 
        					+ Encrypt.verify(getActivity()) + "&channelId=" + channel_id + "&pageNumber=1&pageSize=" + Integer.toString(pageSize));
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}else if(pullState == 2){
        		try {
        			// Advanced before asking, so from page 1 this requests page 2; onNetworkError
        			// steps it back if the request fails.
        			pageNumber++;
        			doTaskAsync(Constants.task.newsList, Constants.api.newsList 
        					+ Encrypt.verify(getActivity()) + "&channelId=" + channel_id + "&pageNumber=" + Integer.toString(pageNumber) + "&pageSize=" + Integer.toString(pageSize));
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}
            super.onPostExecute(result);  
        }  
    }  
    
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Stores the picked or located city for later 1005 replies, then shows that city's first page.
        	city_id = intent.getStringExtra("cityId");
        	// Page 1 and state 0, so the city reply rebuilds the list and gallery instead of
        	// passing the list to the old adapter.
        	pageNumber = 1;
        	pullState = 0;
			cityNews = null;
			cityNews = new ArrayList<Object>();
			try {
				doTaskAsync(Constants.task.cityNews, Constants.api.newsList 
						+ Encrypt.verify(getActivity()) + "&channelId=" + encodeParam(city_id) + "&pageNumber=" + Integer.toString(pageNumber) + "&pageSize=" + Integer.toString(pageSize));
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    };
    
    /**
     * URL-encodes as UTF-8; a null value comes back as null.
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
    	return value == null ? null : URLEncoder.encode(value, "UTF-8");
    }
    
    @Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView, which runs again when the view is made again.
		getActivity().unregisterReceiver(myReceiver);
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		mAdapter = null;
		super.onDestroy();
	}
}
