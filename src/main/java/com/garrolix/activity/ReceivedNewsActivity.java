/*
 * Lists the pushed news messages stored locally in the "ReceivedNews" table. onCreate loads the
 * rows through the DAO, and initView copies each row's title, content and document id into a
 * MessageItem for the adapter. Tapping a row opens the details screen as a push, passing only the
 * document id. The delete button asks for confirmation, then clears the table and the displayed
 * items.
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
import com.garrolix.adapter.ReceivedNewsListAdapter;
import com.garrolix.base.BaseActivity;
import com.garrolix.bean.MessageItem;
import com.garrolix.bean.ReceivedNews;
import com.garrolix.dao.ReceivedNewsDao;
import com.garrolix.tool.DialogFactory;
import com.garrolix.view.ListViewCompat;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 接受的新闻
 */
public class ReceivedNewsActivity extends BaseActivity {
	private ReceivedNewsDao newsDao = new ReceivedNewsDao(this);
	private ReceivedNewsListAdapter recAdapter;
	private List<ReceivedNews> dataList = new ArrayList<ReceivedNews>();
	private ListViewCompat mListView;
	private List<MessageItem> mMessageItems;		
	private TextView webTitle;
	private ImageView deleteBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.received_news);
		dataList = new ArrayList<ReceivedNews>();
		mMessageItems = new ArrayList<MessageItem>();
		initData();// 初始化数据
		initView();// 初始化页面组件
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// If the DAO returns null, initView builds neither the adapter nor the click listener.
		dataList = newsDao.getNews("ReceivedNews");//查询所有接受的新闻
	}
	
	private void initView() {
		webTitle = (TextView) findViewById(R.id.book_title);
		webTitle.setText("我的消息");
		deleteBtn = (ImageView)findViewById(R.id.deleteBtn);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFactory.ToastDialog(getContext(), "提示", "确定删除所有消息吗？",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears the stored table and the adapter's item list; dataList is left as
						// it was.
						newsDao.deleteAllNews("ReceivedNews");
						mMessageItems.clear();
						recAdapter.notifyDataSetChanged();
					}
				});
			}
		});
		mListView = (ListViewCompat) findViewById(R.id.listCom);
		if(dataList != null){
			// Items are built in dataList order, so a list position maps straight back to its
			// dataList entry.
			for(int i=0;i<dataList.size();i++){
				MessageItem item = new MessageItem();
				item.content = dataList.get(i).getContent();
				item.title = dataList.get(i).getTitle();
				item.documentId = dataList.get(i).getDocumentId();
				mMessageItems.add(item);
			}
			recAdapter = new ReceivedNewsListAdapter(this,mMessageItems);
			mListView.setAdapter(recAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					ReceivedNews news = dataList.get(position);
					Intent intent = new Intent(ReceivedNewsActivity.this, NewsDetailsActivity.class);
					// "push" makes the details screen build the article from the id alone.
					intent.putExtra("from", "push");
					intent.putExtra("newsId", news.getDocumentId());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				}
			});
		}
	}

}
