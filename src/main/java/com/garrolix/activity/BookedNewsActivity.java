/*
 * Shows the saved news list. Entries are read from the DAO table "bookedNews", and each NewsEntity
 * is copied into a MessageItem for SlideListAdapter. Tapping a row opens the detail screen for a
 * result. The delete button confirms first, then empties the table and the displayed items. When
 * the detail screen answers with DETAILSRESULT, the items are cleared and the list is rebuilt from
 * the DAO. Row positions index dataList directly, so dataList and mMessageItems must stay in the
 * same order.
 */
package com.garrolix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.garrolix.adapter.SlideListAdapter;
import com.garrolix.base.BaseActivity;
import com.garrolix.bean.MessageItem;
import com.garrolix.bean.NewsEntity;
import com.garrolix.dao.BookedNewsDao;
import com.garrolix.tool.DialogFactory;
import com.garrolix.view.ListViewCompat;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;
import java.util.List;

public class BookedNewsActivity extends BaseActivity {
	private BookedNewsDao newsDao = new BookedNewsDao(this);
	private ImageView deleBtn;
	private TextView webTitle;
	private ListViewCompat mListView;
	private SlideListAdapter slideAdapter;
	private List<MessageItem> mMessageItems;
	private List<NewsEntity> dataList;
	
	/**
	 * Request code used when opening the detail screen; onActivityResult reloads only for this
	 * code paired with DETAILSRESULT.
	 */
	public static final int DETAILSREQUEST = 2;
	public static final int DETAILSRESULT = 20;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataList = new ArrayList<NewsEntity>();
		mMessageItems = new ArrayList<MessageItem>();
		this.setContentView(R.layout.booked_news);
		initData();
		initView();
	}
	
	public void onPause() { 
		super.onPause(); 
		StatService.onPause(this); 
	}

	public void onResume() { 
		super.onResume(); 
		StatService.onResume(this); 
	}

	private void initData() {
		// Replaces dataList with the DAO result; initView handles a null result by installing no
		// adapter or click listener.
		dataList = newsDao.getNews("bookedNews");
	}

	private void initView() {
		webTitle = (TextView) this.findViewById(R.id.book_title);
		webTitle.setText("我的收藏");
		deleBtn = (ImageView) this.findViewById(R.id.deleteBtn);
		deleBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogFactory.ToastDialog(BookedNewsActivity.this.getContext(), "提示", "确定删除所有消息吗？", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Empties the table before the in-memory rows, then tells the adapter, so
						// the screen matches storage after confirmation.
						newsDao.deleteAllNews("bookedNews");
						mMessageItems.clear();
						slideAdapter.notifyDataSetChanged();
					}
				});
			}
		});
		mListView = (ListViewCompat) this.findViewById(R.id.list);
		// The adapter and item listener are set up only when the DAO returned a list; an empty
		// list still gets an adapter with zero rows.
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				MessageItem item = new MessageItem();

				item.newsId = dataList.get(i).getNewsId();
				item.title = dataList.get(i).getTitle();
				item.imgUrl = dataList.get(i).getThumbnails();
				item.time = dataList.get(i).getPubTime();
				mMessageItems.add(item);
			}
			// The adapter is built over mMessageItems, so clearing or refilling that list and
			// notifying the adapter changes the rows shown.
			slideAdapter = new SlideListAdapter(this, mMessageItems);
			mListView.setAdapter(slideAdapter);
			
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					// The position is used as an index into dataList, which works because
					// mMessageItems was filled from dataList in the same order.
					NewsEntity news = dataList.get(position);
					// Marked as collected before the detail screen opens, since every entry here
					// comes from the saved table.
					news.setCollectStatus(true);
					Intent intent = new Intent(BookedNewsActivity.this,NewsDetailsActivity.class);
					intent.putExtra("from", "booked");
					intent.putExtra("news", news);
					startActivityForResult(intent, DETAILSREQUEST);
					BookedNewsActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					
				}
			});
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case DETAILSREQUEST:
			if(resultCode == DETAILSRESULT){
				// 重新加载前清空旧条目，避免列表重复
				mMessageItems.clear();
				// initData reloads dataList, and initView then finds the views again, re-registers
				// both listeners and builds a new adapter over the refilled mMessageItems.
				initData();
				initView();
				slideAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	} 
	
}
