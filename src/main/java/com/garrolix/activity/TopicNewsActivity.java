/*
 * Hosts a single NewsFragment for one topic. It passes the Intent's "idBundle" unchanged as the
 * fragment's arguments and shows its "topicName" as the header.
 */
package com.garrolix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garrolix.base.BaseActivity;
import com.garrolix.fragment.NewsFragment;
import com.wenmingwang.newsapp.R;

/**
 * 专题新闻：标题显示专题名，NewsFragment以"idBundle"为参数显示专题横幅、摘要和新闻
 */
public class TopicNewsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_news);
		// The Intent must carry "idBundle"; without it the next line throws.
		Bundle bundle = getIntent().getBundleExtra("idBundle");
		((TextView) findViewById(R.id.header_title)).setText(bundle.getString("topicName"));
		// After recreation the fragment manager restores the existing fragment, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			NewsFragment fragment = new NewsFragment();
			fragment.setArguments(bundle);
			// 本页唯一可见的频道，与ViewPager中的当前页一样告知其可见
			fragment.setUserVisibleHint(true);
			getSupportFragmentManager().beginTransaction().replace(R.id.topic_content, fragment).commit();
		}
	}
}
