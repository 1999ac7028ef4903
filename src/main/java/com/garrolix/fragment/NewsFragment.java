/*
 * Shows one news channel as a pull-to-refresh list, optionally topped by an auto-scrolling slider
 * or a topic banner. Loading is a chain: initGalleryData requests slider items, the newsSlider
 * result then requests the channel's page, and the newsList or cityNews result builds a fresh
 * adapter in initListView. pullState is shared by the refresh task, the broadcast receiver and the
 * result handler, and it decides whether a result replaces the list or adds a page for load more.
 * The static flags isFirst and isRequst are shared by every instance and control when resuming or
 * becoming visible reloads data.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.encrypt.Encrypt;
import com.garrolix.activity.NewsDetailsActivity;
import com.garrolix.activity.TopicNewsActivity;
import com.garrolix.adapter.NewsListAdapter;
import com.garrolix.base.BaseFragment;
import com.garrolix.bean.ChannelDetail;
import com.garrolix.bean.NewsEntity;
import com.garrolix.tool.Constants;
import com.garrolix.tool.Options;
import com.garrolix.view.PicGallery;
import com.garrolix.widget.PullToRefreshBase;
import com.garrolix.widget.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wenmingwang.newsapp.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment{
	
	private Activity activity;
	private String channel_id; //频道Id
	/**
	 * Static, so a region picked through the broadcast is seen by every instance; it stays null
	 * until the first broadcast arrives.
	 */
	private static String city_id; //地区Id
	private PullToRefreshListView mPullRefreshListView;
	private int curSelectedPosition = 0; // 保存listview滚动位置
	
	/**
	 * A 1-based page index: set to 1 on refresh and first load, incremented on load more, and
	 * decremented again if that request fails.
	 */
	private int pageNumber = 1; //
	private int pageSize = 10; // 分页参数，每页显示10条记录
	
	private ListView mListView; // 显示新闻数据listview
	private ArrayList<Object> newsList = new ArrayList<Object>(); // 新闻列表集合数据，加载更多时保留已加载的各页
	private ArrayList<NewsEntity> newsSlider; // 新闻幻灯列表集合数据
	private ArrayList<Object> cityNews; // 本地新闻列表集合数据
	
	private NewsListAdapter mAdapter; // 新闻设配器
	private PicGallery mGallery;
	/**
	 * 0 means initial or finished, 1 means pull-down refresh, 2 means load more; it is set before
	 * a request and read when the network result arrives.
	 */
	private int pullState;// 下拉刷新或者加载更多
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options; // UILImageLoader的加载图片配置信息
	private ImageView detail_loading; // 进度条参数
	public static final int DETAILREQUEST = 1001;
	public static final int DETAILRESULT = 2002;
	private Intent topicIntent; //专题intent启动
	private Bundle topicBundle; //专题数据传递
	
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
    	/**
    	 * Storing the state in the constructor, before execute, means it is already set when
    	 * onPostExecute sends the request.
    	 */
    	public GetDataTask(int state) {
    		pullState = state;
		}
		@Override
		protected String[] doInBackground(Void... params) {
			// Simulates a background job.
			try {
				// Sleeps one second off the UI thread; the returned mStrings is only handed on to
				// super.onPostExecute.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return mStrings;
		}

		@Override
		protected void onPostExecute(String[] result) {
			if(pullState == 1) {// 刷新
				newsList = null;
				newsList = new ArrayList<Object>();
				try {
					pageNumber = 1;
					doTaskAsync(Constants.task.newsList, Constants.api.newsList + 
							Encrypt.verify(activity) + "&channelId="+ channel_id + "&pageNumber=1&pageSize="+Integer.toString(pageSize));
				} catch (Exception e) {
					e.printStackTrace();
				}  
			} else if (pullState == 2) {// 加载更多
				try {
					// Advanced before the request, and onNetworkError steps it back if the request
					// fails. For example, on page 2 a load more asks for page 3.
					pageNumber++;
					if(channel_id.equals("0")) { // 本地新闻：请求所选地区的下一页，由1012追加到列表
						// cityNews starts empty, so when the cityNews result reaches the adapter
						// it holds only the newly fetched page.
						cityNews = new ArrayList<Object>();
						doTaskAsync(Constants.task.cityNews, Constants.api.newsList + 
								Encrypt.verify(activity) + "&channelId="+ city_id +"&pageNumber="+Integer.toString(pageNumber)+"&pageSize="+Integer.toString(pageSize));
					} else
						doTaskAsync(Constants.task.newsList, Constants.api.newsList + 
								Encrypt.verify(activity) + "&channelId="+ channel_id +"&pageNumber="+Integer.toString(pageNumber)+"&pageSize="+Integer.toString(pageSize));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}
	}
	
	// 下拉刷新监听
    PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener(){
    	@Override
		public void onRefresh() {
    		// The widget's refresh type becomes pullState; onPostExecute acts only on 1 and 2.
    		new GetDataTask(mPullRefreshListView.getRefreshType()).execute();
		}
    };
    
    private String[] mStrings = { "" };
    
    // 静态布尔变量，用作识别是筛选地区回退页面进行的重新加载，还是进入主页面重新加载数据
    public static Boolean isRequst = true;
    /**
     * Static: stays true until an instance's first onResume loads data; onDestroy and a visibility
     * change with no attached activity set it back to true.
     */
    public static Boolean isFirst = true;
    /**方法说明：加载该频道碎片类 
	 * 参数说明：
	 * @param Bundle savedInstanceState
	 * 			  参数绑定
	 * @return null
	*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// Without arguments the fragment falls back to channel "0", the branch that shows cityNews
		// instead of newsList.
		channel_id = (bundle !=null ? bundle.getString("id") : "0");
		super.onCreate(savedInstanceState);
	}
	/**方法说明：得到加载该频道碎片的上下文参数
	 * 参数说明：
	 * @param Activity activity
	 * 			  该碎片所属Activity上下文参数
	 * @return null
	*/
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}
	/**方法说明：碎片实例状态保存
	 * 参数说明：
	 * @param Bundle outState
	 * 			  该碎片结构体
	 * @return null
	*/
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("selected", curSelectedPosition);
		super.onSaveInstanceState(outState);
	}
	/**方法说明：活动状态创建
	 * 参数说明：
	 * @param Bundle savedInstanceState
	 * 			  活动实例参数的初始化
	 * @return null
	*/
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the scroll index saved in onSaveInstanceState; it returns to 0 when the
			// fragment is hidden or refreshed.
			curSelectedPosition = savedInstanceState.getInt("selected");
		}
	}
	/**方法说明：视图创建
	 * 参数说明：
	 * @param inflater 视图页面假数据加载
	 * 		  container 容器的创建
	 * 		  savedInstanceState 活动数据的初始化
	 * @return view 碎片视图
	*/
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(activity).inflate(R.layout.fragment_news, null);
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullrefresh);
    	mPullRefreshListView.setOnRefreshListener(mOnrefreshListener);
    	mListView = mPullRefreshListView.getRefreshableView();
    	detail_loading = (ImageView) view.findViewById(R.id.detail_loading);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.ACTION);
		// Maximum priority places this receiver first in the order for Constants.ACTION
		// broadcasts.
		intentFilter.setPriority(Integer.MAX_VALUE);
		activity.registerReceiver(myReceiver, intentFilter); //在onDestroyView中注销，视图重建时再注册
		return view;
	}
	/**方法说明：加载该频道数据进程
	 * 参数说明：
	 * @param boolean isVisibleToUser 碎片属于用户的加载数据过程的标记辩量
	 * @return null
	*/
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Runs on each visibility change; while isFirst is true, the first load is left to
		// onResume.
		if (isVisibleToUser && !isFirst) { // 当该碎片用户可见且不是第一次加载时
			if (activity == null) { // 程序从后台切到前台时，放止调用initGalleryData()方法出现异常
				isFirst = true;
			} else {
				// A pending isRequst=false suppresses this one reload and is then set back to
				// true.
				if(isRequst) {
					pageNumber = 1; // 每次切换都从头开始加载
					initGalleryData(); // 加载幻灯片首页
				} else isRequst = true;
				
			}
		} else curSelectedPosition = 0;
		super.setUserVisibleHint(isVisibleToUser);
	}
	/**方法说明：碎片恢复加载
	 * 参数说明：
	 * @param null
	 * @return null
	*/
	@Override
	public void onResume() {
		super.onResume();
		// 数据初始化、首先请求数据
		cityNews = new ArrayList<Object>();
		pullState = 0; // 0初始状态
		if(isRequst) {
			// Only the first resume after creation or onDestroy loads; later reloads come from
			// setUserVisibleHint.
			if(isFirst) {
				pageNumber = 1; //
				initGalleryData();
				isFirst = false;
			}
		} else isRequst = true;
	}
	
	/* 注册广播，用于在筛选地区页面返回后刷新当前的现实
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			//得到广播中得到的数据，并显示出来
			city_id = intent.getStringExtra("cityId");
			// This default is used when the broadcast carries no cityId.
			if(city_id == null)
				city_id = "37"; //默认地区
			pullState = 0; // 地区列表重新显示，不沿用之前未完成的加载更多
			cityNews = null;
			cityNews = new ArrayList<Object>();
			try {
				// Requests page 1 for the region; the result goes to the cityNews case, which
				// rebuilds the list because pullState is 0.
				doTaskAsync(Constants.task.cityNews,Constants.api.newsList + 
						Encrypt.verify(activity)+"&channelId="+ URLEncoder.encode(city_id, "UTF-8") + "&pageNumber=1&pageSize="+ Integer.toString(pageSize));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}  
  
	};
	
	/**方法说明：网络任务完成后的结果处理
	 * 参数说明：
	 * @param task 
	 * 			  任务类型
	 * 		  result
	 * 			  返回结果
	 * @return null
	*/
	@Override
	public void onTaskComplete(int task, String result) {
		super.onTaskComplete(task, result);
		switch (task) {
		// 新闻列表信息查询
		case Constants.task.newsList:
			try {
				// A null result throws here and is caught below, leaving the list unchanged while
				// the refresh still completes.
				String newsResult = result.trim();
				if(newsResult != null && newsResult.length() > 0) {
					// Refresh and first load replace the list; load more keeps earlier pages and
					// adds the new one to them.
					if(pullState != 2) { // 不是加载更多
						newsList = new ArrayList<Object>();
					}
					JSONArray jsonArray = new JSONArray(newsResult);
					if (jsonArray != null && jsonArray.length() > 0) {
						// 处理json数组对象
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject modelJsonObject = jsonArray.optJSONObject(i);
							newsList.add(NewsEntity.fromJSON(modelJsonObject.toString()));
						}
					}
					
					if(pullState == 2) { // 加载更多数据
						if(channel_id.equals("0"))
							mAdapter.setList(cityNews,false);
						else mAdapter.setList(newsList,true);
						// Clearing the state here means the next pull starts from state 0.
						pullState = 0;
					} else {
						// Runs only while the list has exactly one header, so a repeated load does
						// not add a second gallery.
						if(channel_id.equals("7") && mListView.getHeaderViewsCount() == 1) {
							initGalleryView();
						}
						// Topic fragments (arguments with bundleFrom "topic") get a banner header,
						// also only while one header exists.
						if(getArguments().getString("bundleFrom").equals("topic") && mListView.getHeaderViewsCount() == 1) {
							ChannelDetail topicDetail = (ChannelDetail)getArguments().getSerializable("topicDetail");
							initBannerView(topicDetail); 
						}
						// Builds a new adapter from the current list; pullState decides whether
						// the scroll position and page are reset.
						initListView();
					}
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mPullRefreshListView.onRefreshComplete(); // 解析出错时也结束刷新状态
			break;
		// 幻灯片信息查询
		case Constants.task.newsSlider:
			try {
				newsSlider = null;
				// Each slider response replaces the previous items.
				newsSlider = new ArrayList<NewsEntity>();
				String newsResult = result.trim();
				if(newsResult != null && newsResult.length() > 0) {
					JSONArray jsonArray = new JSONArray(newsResult);
					if (jsonArray != null && jsonArray.length() > 0) {
						// 处理json数组对象
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject modelJsonObject = jsonArray.optJSONObject(i);
							newsSlider.add(NewsEntity.fromJSON(modelJsonObject.toString()));
						}
						try {
							// The channel list is requested only after the slider response parses
							// at least one item; an empty slider response ends the chain here.
							// pageNumber was reset by whoever called initGalleryData.
							doTaskAsync(Constants.task.newsList, Constants.api.newsList + 
									Encrypt.verify(activity) + "&channelId="+ channel_id + "&pageNumber="+Integer.toString(pageNumber) + "&pageSize="+Integer.toString(pageSize));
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
		case Constants.task.cityNews: // 切换地区
			try {
				String newsResult = result.trim();
				if(newsResult != null && newsResult.length() > 0) {
					JSONArray jsonArray = new JSONArray(newsResult);
					if (jsonArray != null && jsonArray.length() > 0) {
						// 处理json数组对象
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject modelJsonObject = jsonArray.optJSONObject(i);
							// Adds to cityNews, which the receiver or GetDataTask emptied before
							// sending the request.
							cityNews.add(NewsEntity.fromJSON(modelJsonObject.toString()));
						}
					} 
					
					if(pullState == 2) { // 加载更多数据
						if(channel_id.equals("0"))
							mAdapter.setList(cityNews,false);
						else mAdapter.setList(newsList,false);
						pullState = 0;
					} else {
						if(channel_id.equals("7") && mListView.getHeaderViewsCount() == 1) {
							initGalleryView();
						}
						if(getArguments().getString("bundleFrom").equals("topic") && mListView.getHeaderViewsCount() == 1) {
							ChannelDetail topicDetail = (ChannelDetail)getArguments().getSerializable("topicDetail");
							initBannerView(topicDetail);
						}
						initListView();
					}
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mPullRefreshListView.onRefreshComplete(); // 解析出错时也结束刷新状态
			break;
		// 专题启动跳转信息查询
		case Constants.task.channelDetail:
			try {
				String newsResult = result.trim();
				if(newsResult != null && newsResult.length() > 0) {
					JSONObject resultObject = new JSONObject(newsResult);
					ChannelDetail topicDetail = ChannelDetail.fromJSON(resultObject.toString());
					// topicIntent and topicBundle are prepared by the list click handler before
					// this request is sent; this case fills them in and opens the topic screen.
					topicBundle.putSerializable("topicDetail", topicDetail);
					topicBundle.putString("topicName", getResources().getString(R.string.topicName));
					topicBundle.putString("bundleFrom", "topic");
					topicIntent.putExtra("idBundle", topicBundle);
					// Started from the fragment with DETAILREQUEST, while news details are started
					// from the activity.
					startActivityForResult(topicIntent, DETAILREQUEST);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	/**方法说明：连接网络错误提示
	 * 参数说明：
	 * @param task 任务类型
	 * @return null
	*/
	@Override
	public void onNetworkError(int task) {
		super.onNetworkError(task);
		toast("连接超时");
		if(pullState == 2) { // 加载更多失败：下次上拉重新请求这一页
			// Undoes the increment made in GetDataTask so the same page is requested again; for
			// example, a failed page 3 leaves pageNumber at 2.
			pageNumber--;
			pullState = 0;
		}
		mPullRefreshListView.onRefreshComplete(); // 结束刷新状态
	}
	/**方法说明：加载该频道的幻灯首信息
	 * 参数说明：
	 * @param null
	 * @return null
	*/
	private void initGalleryData() {
		try {
			// Slider items come from a fixed channel and page size, independent of channel_id.
			doTaskAsync(Constants.task.newsSlider, Constants.api.newsList + 
					Encrypt.verify(activity) + "&channelId=10&pageNumber=1&pageSize=4");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**方法说明：初始化幻灯片视图
	 * 参数说明：
	 * @param null
	 * @return null
	*/
	@SuppressLint("ClickableViewAccessibility")
	private void initGalleryView() {
		View dataView = LayoutInflater.from(activity).inflate(R.layout.picture_gallery, mListView , false);
		final TextView numTV = (TextView) dataView.findViewById(R.id.num);
		final TextView titleTV = (TextView) dataView.findViewById(R.id.title);
		mGallery = (PicGallery) dataView.findViewById(R.id.pic_gallery);
		if(newsSlider != null && newsSlider.size()>0) {
			// 初始化幻灯片对象
			mGallery.init(newsSlider, 6000, new PicGallery.OnGallerySwitchListener() {
				@Override
				public void onGallerySwitch(int index) {
					if(newsSlider != null && newsSlider.size()>0) {
						numTV.setText((index%newsSlider.size() + 1) + "/" + newsSlider.size());
						titleTV.setText(newsSlider.get(index%newsSlider.size()).getTitle());
					}
				}
			});
		}
		
		// 为幻灯片添加监听事件
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		    	curSelectedPosition = 0;
                Intent intent = new Intent(activity,NewsDetailsActivity.class);
                intent.putExtra("from","main");//指定从“首页”进入
                //传递新闻的对象News,news.java得实现Serializable接口
                intent.putExtra("news", newsSlider.get(position%newsSlider.size()));
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 
		    }
		});

		startAutoSwitch();
		// The header is attached only for channel "7" with one existing header, the same check the
		// caller made.
		if(channel_id.equals("7") && mListView.getHeaderViewsCount() == 1)
			mListView.addHeaderView(dataView, null, true);
	}
	/**方法说明：初始化首页头顶部添加专题头部信息显示
	 * 参数说明：
	 * @param ChannelDetail topicDetail
	 * 			  专题结构体
	 * @return null
	*/
	private void initBannerView(ChannelDetail topicDetail) {
		options = Options.getListOptions();
		View bannerView = LayoutInflater.from(activity).inflate(R.layout.topic_banner_layout, mListView, false);
		if(topicDetail.getBanner() != null && topicDetail.getBanner().length() > 0){
			ImageView banner_iv = (ImageView)bannerView.findViewById(R.id.banner);
			imageLoader.displayImage(topicDetail.getBanner().trim(), banner_iv, options);
			banner_iv.setVisibility(View.VISIBLE);
		}
		if(topicDetail.getSummary() != null && topicDetail.getSummary().length() > 0) {
			RelativeLayout sum = (RelativeLayout) bannerView.findViewById(R.id.summary_rl);
			TextView abstract_mark = (TextView)bannerView.findViewById(R.id.topic_abstract);
			sum.setVisibility(View.VISIBLE);
			// The summary is indented by three full-width spaces.
			abstract_mark.setText("　　　"+ topicDetail.getSummary());
		}
		mListView.addHeaderView(bannerView, null, true);
	}
	/**
	 * 图片自动轮播Task 轮播图片
	 * 
	 */
	private void startAutoSwitch() {
		mGallery.setRunFlag(true);
		mGallery.startAutoScroll();
	}

	/**
	 * 停止轮播图片
	 * 
	 */
	private void stopAutoSwitch() {
		mGallery.setRunFlag(true);
	}
	/**方法说明：初始化listview视图数据
	 * 参数说明：
	 * @param null
	 * @return null
	*/
	private void initListView() {// 初始化新闻列表对象
		detail_loading.setVisibility(View.GONE);
		// A fresh adapter is made on every full load; load more reuses the existing mAdapter
		// instead.
		mAdapter = new NewsListAdapter(activity);
		boolean resetInd = false;
		// A refresh result resets the scroll position and page and passes true as setList's flag;
		// any other state is cleared to 0.
		if(pullState == 1) { // 当不是上个页面返回，而是下拉刷新时
			curSelectedPosition = 0;
			pageNumber = 1;
			resetInd = true; // 下拉刷新处理标志
		} else {
			pullState = 0;
		}
		if(channel_id.equals("0"))
			mAdapter.setList(cityNews,true);
		else mAdapter.setList(newsList, resetInd);
		mListView.setAdapter(mAdapter);
		// 为listview设置监听器
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				curSelectedPosition = position;
				NewsEntity news = null;
				// ListView positions include header rows. With only the base header, position 1 is
				// item 0; with an added gallery or banner header, position 2 is item 0.
				if(mListView.getHeaderViewsCount() == 1) {
					news = (NewsEntity)mAdapter.getItem(position-1);
				} else {
					news = (NewsEntity) mAdapter.getItem(position-2);
				}
				// A subject of 0 marks an ordinary article. Any other value is a topic channel id
				// whose details are fetched first and then opened in the channelDetail case.
				if(news.getSubject() == 0) { // 跳新闻
						Intent intent = new Intent(activity,NewsDetailsActivity.class);
						intent.putExtra("from","main"); //指定从“首页”进入
						intent.putExtra("news", news); //传递新闻的对象News //news.java得实现Serializable接口
						activity.startActivityForResult(intent, DETAILREQUEST);
						activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 
				} else { // 跳专题
					topicIntent = new Intent(activity,TopicNewsActivity.class);
					topicBundle = new Bundle();
					topicBundle.putString("id", news.getSubject()+"");
					try {
						doTaskAsync(Constants.task.channelDetail,Constants.api.channelDetail + Encrypt.verify(activity)+"&channelId="+news.getSubject());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**方法说明：碎片视图销毁
	 * 参数说明：
	 * @param null
	 * @return null
	*/
	@Override
	public void onDestroyView() {
		// Paired with registerReceiver in onCreateView, so each created view has one registration.
		activity.unregisterReceiver(myReceiver); //注销广播接收者
		super.onDestroyView();
	}
	/**方法说明：碎片销毁
	 * 参数说明：
	 * @param null
	 * @return null
	*/
	@Override
	public void onDestroy() {
		mAdapter = null;
		// Resets the static flag so the next NewsFragment instance loads on its first resume.
		isFirst = true;
		super.onDestroy();
	}
}
