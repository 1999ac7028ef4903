/*
 * Shows one news article in a two-page ViewPager. Page 0 is a WebView that renders the article
 * HTML, and page 1 is a pull-to-refresh list of comments. onCreate works out the article from the
 * "from" extra and requests its HTML. When that reply comes back, onTaskComplete builds the views,
 * loads the HTML and wires the toolbar, and initView then requests the first page of comments.
 * Replies for comments, more comments and sent comments come back through the same onTaskComplete,
 * keyed by task id. Favorite toggles are written to the booked-news table and reported to the
 * caller through the result that onBackPressed sets.
 */
package com.garrolix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.encrypt.Encrypt;
import com.garrolix.adapter.CommentListAdapter;
import com.garrolix.base.BaseActivity;
import com.garrolix.bean.Comment;
import com.garrolix.bean.NewsEntity;
import com.garrolix.dao.BookedNewsDao;
import com.garrolix.fragment.NewsFragment;
import com.garrolix.tool.Constants;
import com.garrolix.widget.PullToRefreshBase;
import com.garrolix.widget.PullToRefreshListView;
import com.wenmingwang.newsapp.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled","NewApi","InflateParams" })
public class NewsDetailsActivity extends BaseActivity {
	private WebView webView;
	private ProgressBar progressBar;
	private NewsEntity news;
	private ViewPager viewPager;
	// Holds the two inflated pages in a fixed order: index 0 is the article and index 1 is the
	// comment list. initWebView and pageAdapter rely on this order.
	private List<View> views = new ArrayList<View>();
	private ImageView action_favor, action_write_comment,action_view_comment, action_share;	
	private CommentListAdapter comAdapter;
	private PullToRefreshListView mPullRefreshListView;
	private SharedPreferences settings;
	private ListView mListView;
	// These are filled from preferences only while the "isLogin" flag is set. Otherwise userId
	// keeps whatever value it last had, which starts as null.
	private String userId = null, nickName = null;
	// Comment rows handed to the adapter. GetDataTask swaps in a new empty list before each
	// pull-triggered request.
	private ArrayList<Object> comListData = new ArrayList<Object>();
	// Set once the favorite button is tapped; onBackPressed uses it to choose which result to
	// return.
	private boolean isChangeStatus = false;
	// Expected to be "main", "booked" or "push". onCreate calls equals on it, so the extra must be
	// present.
	private String isFrom = null;
	private BookedNewsDao newsDao = new BookedNewsDao(this);
	private TextView action_comment_count;
	private EditText comNickname;
	// pageNumber starts at 1 because initView fetches page 1. A pull-up increments it before
	// asking for the next page.
	private int pageNumber = 1, pageSize = 10;
	// Written by the GetDataTask constructor: 2 means pull-up for the next page and 1 means
	// pull-down.
	private int pullState;
	private ImageView btn_login;
	// Null whenever no comment popup is showing. A new popup is built on each write-comment tap.
	private PopupWindow popupwindow; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "setting" preferences supply the isLogin, id and nickname values that the comment
		// popup reads.
		settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
		setContentView(R.layout.news_details_main);
		setNeedBackGesture(true);
		views = new ArrayList<View>();
		comListData = new ArrayList<Object>();
		isFrom = getIntent().getStringExtra("from");
		// For any other value, news stays null. The getNewsId call below then throws inside the
		// try, the exception is printed, and no request is sent.
		if(isFrom.equals("main") || isFrom.equals("booked")){
			news = (NewsEntity)getIntent().getSerializableExtra("news");
		}else if(isFrom.equals("push")){
			// A push carries only the id, so the title, thumbnails and collect status come from a
			// freshly built NewsEntity.
			String newsId = getIntent().getStringExtra("newsId");
			news = new NewsEntity();
			news.setNewsId(newsId);
		}
		try {
			// The request URL is the endpoint, then the verify string, then the documentId. Any
			// exception while building it is only printed.
			doTaskAsync(Constants.task.newsView, Constants.api.newsView + Encrypt.verify(this)+"&documentId="+ news.getNewsId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override  
	protected void onResume() {  
	    super.onResume();
	    StatService.onResume(this);
	} 
	
	
	@Override
	public void onTaskComplete(int taskId, String message) {
		super.onTaskComplete(taskId, message);
		switch (taskId) {
		case Constants.task.newsView:
			try {
				String s = message.trim();
				// Views, HTML and listeners are set up only for a non-empty article reply, so the
				// toolbar buttons stay inert until then. initView must run first because
				// initWebView reads views.get(0) and initListener uses the toolbar fields.
				if(s!=null && s.length()>0){
					initView();
					initWebView(s);//文章详细html内容
					initListener();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case Constants.task.getComment:
			try {
				String s = message.trim();
				JSONObject resultObject = new JSONObject(s);
				String result = resultObject.getString("result");
				// Expects JSON with result "1", a numeric "size" and "comments", a string holding
				// a JSON array. For example, size "3" shows "3" on the counter and appends three
				// Comment rows; size "0" hides the counter.
				if(result.equals("1")){
					String count = resultObject.getString("size");
					int total = Integer.parseInt(count);
					if(total > 0){
						action_comment_count.setText(count);
						JSONArray jsonArray = new JSONArray(resultObject.getString("comments"));
						if (jsonArray != null) {
							for(int i=0;i<jsonArray.length();i++){
								JSONObject modelJsonObject = jsonArray.optJSONObject(i);
								comListData.add(Comment.fromJSON(modelJsonObject.toString()));
							}
							comAdapter.setList(comListData,false);
							// The adapter is attached only for the first page. Later pages only
							// update it through setList.
							mListView.setAdapter(comAdapter);
						}
					}else{
						action_comment_count.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Parsed the same way as the first page, but the counter is not touched.
		case Constants.task.getCommentMore:
			try {
				String s = message.trim();
				JSONObject resultObject = new JSONObject(s);
				String result = resultObject.getString("result");
				if(result.equals("1")){
					String count = resultObject.getString("size");
					int total = Integer.parseInt(count);
					if(total > 0){
						JSONArray jsonArray = new JSONArray(resultObject.getString("comments"));
						if (jsonArray != null) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject modelJsonObject = jsonArray.optJSONObject(i);
								comListData.add(Comment.fromJSON(modelJsonObject.toString()));
							}
							comAdapter.setList(comListData,false);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs even when parsing fails, so the pull animation always stops.
				mPullRefreshListView.onRefreshComplete();
			}
			break;
		case Constants.task.sendComment:
			try {
				String s = message.trim();
				JSONObject resultObject = new JSONObject(s);
				String result = resultObject.getString("result");
				// Only the result flag is checked. The list is not reloaded here, so a new comment
				// shows only after a later fetch.
				if (result.equals("1")) {
					toast("评论成功");
					popupwindow.dismiss();
					popupwindow = null;
				} else {
					toast("评论失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	@Override
	public void onNetworkError(int taskId) {
		super.onNetworkError(taskId);
		// Only a failed next-page request is rolled back; other failures leave all state as it
		// was.
		if (taskId == Constants.task.getCommentMore) {
			pageNumber--; // the next pull up asks for the page that failed again
			mPullRefreshListView.onRefreshComplete();
		}
	}
	
	//初始化webView组件	
	private void initWebView(String data) {
		webView = (WebView) views.get(0).findViewById(R.id.wb_details);
		if(!TextUtils.isEmpty(data)){
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);// 支持js脚本
			settings.setDefaultTextEncodingName("UTF-8");// 编码类型
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应屏幕
			settings.setSupportZoom(false);//支持规定或不支持放大或缩小，默认true，
			settings.setBuiltInZoomControls(false);//设置是否使用其内置的变焦机制
			webView.setBackgroundResource(R.color.transparent);//设置背景透明色
			// Registers the bridge under "imagelistener", the name the script injected by
			// addImageClickListner calls.
			webView.addJavascriptInterface(new JavascriptInterface(
					getApplicationContext()), "imagelistener");
			webView.setWebChromeClient(new MyWebChromeClient());
			webView.setWebViewClient(new MyWebViewClient());
			// The HTML goes through an AsyncTask so that loadDataWithBaseURL runs in onPostExecute
			// on the UI thread.
			new MyAsnycTask().execute(data);
		}
	}
	
	
	private void initView() {
		btn_login = (ImageView) findViewById(R.id.top_more);
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The top-right button opens the login screen with a slide-in animation.
				overlay(LoginActivity.class);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			}
		});
		progressBar = (ProgressBar) findViewById(R.id.ss_htmlprogessbar);
		action_favor = (ImageView) findViewById(R.id.action_favor);
		action_write_comment = (ImageView) findViewById(R.id.action_write_comment);
		action_view_comment = (ImageView) findViewById(R.id.action_view_comment);
		action_comment_count = (TextView) findViewById(R.id.action_comment_count);
		action_share = (ImageView) findViewById(R.id.action_share);
		// Stays visible until onPageFinished or onReceivedError hides it.
		progressBar.setVisibility(View.VISIBLE);// 设置新闻webView加载
		viewPager = (ViewPager) findViewById(R.id.viewPages);
		View view1 = LayoutInflater.from(this).inflate(R.layout.news_details_item1, null);
		View view2 = LayoutInflater.from(this).inflate(R.layout.news_details_item2, null);
		// The add order fixes index 0 as the article page and index 1 as the comment page.
		views.add(view1);
		views.add(view2);
		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(0, false);
		// Needs news to be non-null, which onCreate guarantees only for the "main", "booked" and
		// "push" sources.
		setFavorImageView();
		mPullRefreshListView = (PullToRefreshListView) view2.findViewById(R.id.comment_list1);
		mPullRefreshListView.setOnRefreshListener(mOnrefreshListener);
		comAdapter = new CommentListAdapter(this);
		mListView = mPullRefreshListView.getRefreshableView();
		try {
			// Page 1 and size 10 are hard-coded here, matching the initial values of pageNumber
			// and pageSize.
			doTaskAsync(Constants.task.getComment, Constants.api.getComment + Encrypt.verify(this) + "&documentId="
							+ news.getNewsId()+"&pageNumber=1&pageSize=10");
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	@Override  
	public void onPause() {  
	    super.onPause();
	    StatService.onPause(this);
	}
	
	@SuppressLint({"NewApi","ClickableViewAccessibility"})
	public void initmPopupWindowView() {
		// Builds a new full-width popup each time and shows it at the bottom, anchored to the
		// pager.
		View customView = getLayoutInflater().inflate(R.layout.comment_popview,null, false);
		// 创建PopupWindow实例，宽度占满，高度自适应
		popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置动画效果
		popupwindow.setFocusable(true);
		popupwindow.setAnimationStyle(R.style.PopMenuAnimation);
		// Touches that no child view consumes reach this listener and close the popup. Returning
		// false lets the event continue.
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
		popupwindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
		comNickname = (EditText) customView.findViewById(R.id.com_nickname);
		// Prefills the nickname field only for a logged-in user.
		if(settings.getBoolean("isLogin", false)){
			userId = settings.getString("id", "");
			nickName = settings.getString("nickname", "");
			comNickname.setText(nickName);
		}
		final EditText comText = (EditText) customView.findViewById(R.id.com_comment);
		Button cancelBtn = (Button) customView.findViewById(R.id.pop_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindow.dismiss();
				popupwindow = null;
			}
		});
		Button sendBtn = (Button) customView.findViewById(R.id.pop_com);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String context = comText.getText().toString();
					// Empty text only shows a prompt and sends nothing.
					if(context != null && context.length()>0){
						// A logged-in user sends the stored id and nickname. Otherwise the typed
						// nickname is used, or the default anonymous label if the field is empty.
						if (settings.getBoolean("isLogin", false)) {
							userId = settings.getString("id", "");
							nickName = settings.getString("nickname", "");
						} else {
							if (comNickname.length()>0) {
								nickName = comNickname.getText().toString();
							} else {
								nickName = "匿名用户";
							}
						}
						// Only the nickname and content are URL-encoded as UTF-8; userId and
						// documentId are appended as they are.
						doTaskAsync(Constants.task.sendComment, Constants.api.sendComment + Encrypt.verify(NewsDetailsActivity.this)+ "&userId="
										+ userId + "&nickname="+URLEncoder.encode(nickName, "UTF-8")+"&content="+URLEncoder.encode(context, "UTF-8")+"&documentId="+news.getNewsId());
					}else{
						toast("请输入评论内容！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void setFavorImageView() {
		// Picks the filled or outline favorite icon from the entity's collect status.
		if (news.getCollectStatus()) {
			action_favor.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_favor_on_normal));
		} else {
			action_favor.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_favor_normal));
		}
	}
	
	/**
	 * 初始化事件
	 */
	private void initListener() {
		action_favor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isChangeStatus = true;
				// Flips the status and either deletes the row from or inserts it into the
				// "bookedNews" table, then redraws the icon.
				if (news.getCollectStatus()) {
					news.setCollectStatus(false);
					newsDao.deleteNews(news.getNewsId(),"bookedNews");
				} else {
					news.setCollectStatus(true);
					newsDao.addNews(news,"bookedNews");
				}
				setFavorImageView();
			}
		});
		
		action_write_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initmPopupWindowView();
			}
		});
		
		action_view_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps straight to the comment page without animation.
				viewPager.setCurrentItem(1, false);
			}
		});
		
		action_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String shareData = news.getTitle();
				// Shares the app name, the title, a link built from the server URL, news path and
				// documentId, and the thumbnails.
				Constants.showShare(NewsDetailsActivity.this,
						getString(R.string.app_name),
						shareData,
						Constants.SERVER_URL + Constants.api.newsUrl + "?documentId=" + news.getNewsId(),
						news.getThumbnails());
			}
		});
	}
	
	/**
	 * webView里监听图片事件
	 */
	public class JavascriptInterface {
		/**
		 * The application context passed in from initWebView; it is not an Activity.
		 */
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * 通过js调用此方法
		 * 
		 * @param img
		 */
		public void openImage(String img) {
			// The injected script ends every URL with a comma. Java's split drops trailing empty
			// strings, so "a.jpg,b.jpg," yields two entries.
			String[] imgs = img.split(",");
			ArrayList<String> imgsUrl = new ArrayList<String>();
			for (String temp : imgs) {
				imgsUrl.add(temp);
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("infos", imgsUrl);
			intent.setClass(context, ImageShowActivity.class);
			// The new-task flag is needed because the start comes from the application context
			// rather than from an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

		/**
		 * 供js调用的视频接口，当前不做处理
		 * 
		 * @param url
		 */
		public void openVideo(String url) {
		}
	}

	/**
	 * 对图片添加click事件
	 */
	private void addImageClickListner() {
		// 遍历所有的img标签，添加onclick事件
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\");"
				+"var imgurl='';"
				+ " for(var i=0;i<objs.length;i++) "
				+ " {"
				+"imgurl+=objs[i].src+',';"
				+ "    objs[i].onclick=function() " + "     { "
				+ "         window.imagelistener.openImage(imgurl);"
				+ "     }  " + " }" + "})()");
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress values below 100 update the bar. At 100 the bar is hidden by onPageFinished
			// instead.
			if (newProgress != 100) {
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
		}
	}

	/**
	 * WebViewClient视图的helper类将监听一系列可能影响到内容加载的通知事件 例如Progress，error等
	 * 
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load tapped links itself instead of handing them to
			// another app.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// The image script is injected only after the page finishes, so the img elements
			// already exist when it runs.
			addImageClickListner();
			progressBar.setVisibility(View.GONE);// 设置新闻webView加载
			webView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			// On a load error only the progress bar is hidden.
			progressBar.setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	@Override
	protected void onDestroy() {
		// Drops the references to the pager and its adapter before the activity is torn down.
		viewPager = null;
		pageAdapter = null;
		super.onDestroy();
	}
	
	private PagerAdapter pageAdapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the View objects themselves, so identity comparison is enough.
			return view == object;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			View currentView = views.get(position);
			((ViewPager) container).removeView(currentView);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			try {
				// A View can have only one parent, so it is added only while it is detached.
				if (views.get(position).getParent() == null) {
					notifyDataSetChanged();
					((ViewPager) container).addView(views.get(position), 0);
				} else {
					((ViewPager) container).removeViewAt(position);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return views.get(position);
		}

	};
	
	@Override
	public void onBackPressed() {
		// Only a "booked" caller whose favorite changed gets BookedNewsActivity.DETAILSRESULT.
		// Every other case, including an unchanged "booked" caller, gets
		// NewsFragment.DETAILRESULT.
		if(isChangeStatus){
			if(isFrom.equals("booked")){
				Intent intent = new Intent(getApplicationContext(), BookedNewsActivity.class);
				this.setResult(BookedNewsActivity.DETAILSRESULT, intent);
				this.finish();
			}else{
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				this.setResult(NewsFragment.DETAILRESULT, intent);
				this.finish();
				super.onBackPressed();
			}
		}else{
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			this.setResult(NewsFragment.DETAILRESULT, intent);
			this.finish();
			super.onBackPressed();
		}
		// Both branches end with the reverse slide animation.
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// The refresh type tells GetDataTask whether this was a pull-down or a pull-up.
			new GetDataTask(mPullRefreshListView.getRefreshType()).execute();
		}
	};

	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * A placeholder result; the task only delays, and onPostExecute ignores it.
		 */
		private String[] mStrings = { "" };
		
		public GetDataTask(int pullType) {
			// Writes the outer pullState field, which onPostExecute reads after the delay.
			pullState = pullType;
		}

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// Waits a second in the background before the UI-thread step. An interrupt just
				// ends the wait early.
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
			}
			return mStrings;
		}

		@Override
		protected void onPostExecute(String[] result) {
			comListData = null;
			// Replaced before each pull request, so the next-page handler hands the adapter a list
			// holding only the newly fetched page.
			comListData = new ArrayList<Object>();
			// 2：上拉加载下一页评论；1：下拉刷新
			if (pullState == 2) {
				try {
					// Increments before the request. For example, after the initial page 1 the
					// first pull-up asks for pageNumber=2&pageSize=10, and a network error rolls
					// it back to 1.
					pageNumber++;
					doTaskAsync(Constants.task.getCommentMore, Constants.api.getComment + Encrypt.verify(NewsDetailsActivity.this) + "&documentId="
									+ news.getNewsId()+"&pageNumber="+Integer.toString(pageNumber)+"&pageSize="+Integer.toString(pageSize));
				} catch (Exception e) {
					e.printStackTrace();
				} 
			} else if (pullState == 1) {
				// A pull-down only stops the animation; no comments are reloaded.
				mPullRefreshListView.onRefreshComplete();
			}
			super.onPostExecute(result);
		}
	}
	
	private class MyAsnycTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			// Returns the HTML unchanged. The task exists only so the load runs in onPostExecute.
			return params[0];
		}

		@Override
		protected void onPostExecute(String result) {
			// With no base URL and no history URL, the HTML is loaded as plain data.
			webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
		}

	}
}
