/*
 * Loads the topic channels for the tab id in the fragment arguments and shows them in a list with
 * titles and images; tapping one opens a topic news screen. onCreateView sends the channelList
 * request. onTaskComplete parses the reply array into ChannelItem objects, then runs initData to
 * collect photo URLs and initView to bind the list. For tab "6", a tap sends a second
 * channelDetail request. The intent and bundle built by that tap are kept in fields so the later
 * reply can fill them and start the screen. For tab "0", the tap starts the screen at once.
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
import android.widget.RelativeLayout;

import com.encrypt.Encrypt;
import com.garrolix.activity.TopicNewsActivity;
import com.garrolix.adapter.TitleImgListAdapter;
import com.garrolix.base.BaseFragment;
import com.garrolix.bean.ChannelDetail;
import com.garrolix.bean.ChannelItem;
import com.garrolix.tool.Constants;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题 Fragment
 * 
 */
public class TopicFragment extends BaseFragment
{
	// 新闻布局
	private View homeView;
	// 专题名称
	private ArrayList<ChannelItem> topicNameList;
	/**
	 * Holds one photo URL per topic, in the same order as topicNameList, so the adapter can pair
	 * the two lists by index.
	 */
	private ArrayList<String> imgList = new ArrayList<String>();
	private ListView topicListView;
	private TitleImgListAdapter topicAdapter;
	private String mTabId;
	/**
	 * Set by the tap handler and read when the channelDetail reply arrives, so that reply depends
	 * on a tap having created them first.
	 */
	private Intent topicIntent;
	private Bundle topicBundle;
	private ChannelDetail topicDetail;

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Both lists are recreated each time the view is built, because onTaskComplete appends to
		// them rather than replacing them.
		topicNameList = new ArrayList<ChannelItem>();
		imgList = new ArrayList<String>();
		homeView = inflater.inflate(R.layout.fragment_topic, null);
		// 控制新闻第一次打开页面是否刷新
		NewsFragment.isFirst = true;
		// The URL joins the channelList endpoint, the Encrypt.verify value and the tabId argument
		// as pid. Any exception, including one from a missing arguments bundle, is only printed,
		// and the empty view is still returned.
		try
		{
			// 发请求获取专题频道
			doTaskAsync(Constants.task.channelList, Constants.api.channelList + Encrypt.verify(getActivity()) + "&pid=" + getArguments().getString("tabId"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return homeView;
	}

	@Override
	public void onTaskComplete(int taskId, String message)
	{
		// The base class handles the reply first; the switch then picks the parsing by task id.
		super.onTaskComplete(taskId, message);
		switch (taskId)
		{
			// 专题频道
			case Constants.task.channelList:
				try
				{
					// A reply that is empty after trimming leaves the list unfilled and skips
					// building the view.
					String s = message.trim();
					if(s != null && s.length() > 0)
					{
						JSONArray jsonArray = new JSONArray(s);
						if(jsonArray != null)
						{
							for(int i = 0; i < jsonArray.length(); i++)
							{
								// Each element is serialised back to text and passed to
								// ChannelItem.fromJSON, so the items keep the order of the reply.
								JSONObject modelJsonObject = jsonArray.optJSONObject(i);
								topicNameList.add(ChannelItem.fromJSON(modelJsonObject.toString()));
							}
							// initData must run before initView, because the adapter is given
							// imgList as filled there.
							initData();
							initView();
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			// 专题详情
			case Constants.task.channelDetail:
				try
				{
					String s = message.trim();
					if(s != null && s.length() > 0)
					{
						JSONObject resultObject = new JSONObject(s);
						// The parsed detail goes into the bundle created by the tap, along with a
						// fixed topic name and the "topic" source tag, before the screen opens
						// with a slide transition.
						topicDetail = ChannelDetail.fromJSON(resultObject.toString());
						topicBundle.putSerializable("topicDetail", topicDetail);
						topicBundle.putString("topicName", "河北文明网专题");
						topicBundle.putString("bundleFrom", "topic");
						topicIntent.putExtra("idBundle", topicBundle);
						startActivity(topicIntent);
						getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Every failed task, whether the list or the detail request, shows the same timeout toast
	 * after the base handling.
	 */
	public void onNetworkError(int taskId)
	{
		super.onNetworkError(taskId);
		toast("连接超时");
	}

	// 初始化数据
	private void initData()
	{
		// Stored so the tap handler can choose its branch; it is the same argument sent as pid in
		// onCreateView.
		mTabId = getArguments().getString("tabId");
		for(int i = 0; i < topicNameList.size(); i++)
		{
			imgList.add(topicNameList.get(i).getPhotoUrl());
		}
	}

	// 初始化控件
	private void initView()
	{
		// The title bar belongs to the host activity, not to this fragment's layout, so it is
		// looked up through getActivity.
		RelativeLayout mainTitleBar = (RelativeLayout) getActivity().findViewById(R.id.title_bar);
		mainTitleBar.setVisibility(View.VISIBLE);
		// 专题列表
		topicListView = (ListView) homeView.findViewById(R.id.topic_list);
		// 专题数据适配器
		topicAdapter = new TitleImgListAdapter(getActivity(), topicNameList, imgList);
		topicListView.setAdapter(topicAdapter);
		// 专题点击监听
		topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A tab id other than "6" or "0" makes a tap build the intent and bundle but start
				// nothing.
				topicIntent = new Intent(getActivity(), TopicNewsActivity.class);
				topicBundle = new Bundle();
				// The id is stored before branching, so both branches pass it on.
				topicBundle.putString("id", topicNameList.get(position).getId());
				// 正常专题
				if(mTabId.equals("6"))
				{
					// In this branch nothing is started here; onTaskComplete starts the screen
					// once the channelDetail reply arrives.
					try
					{
						// 发请求获取专题详情
						doTaskAsync(Constants.task.channelDetail, Constants.api.channelDetail + Encrypt.verify(getActivity()) + "&channelId=" + topicNameList.get(position).getId());
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				// 文明网列表
				else if(mTabId.equals("0"))
				{
					// No further request is made here; the topic's own name is sent together with
					// the "webs" source tag.
					topicBundle.putString("topicName", topicNameList.get(position).getName());
					topicBundle.putString("bundleFrom", "webs");
					topicIntent.putExtra("idBundle", topicBundle);
					startActivity(topicIntent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});
	}
}
