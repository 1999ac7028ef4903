/*
 * Shows a list of image URLs from the launching Intent as swipeable full pages. A counter such as
 * "3/7" tracks the current page. Each page is a plain ImageView created on demand and filled by
 * the shared ImageLoader. The pager's page-change listener and the first manual call keep the
 * counter in step.
 */
package com.garrolix.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;

/**
 * 新闻图片浏览："infos"中的图片逐张翻看
 */
public class ImageShowActivity extends BaseActivity {

	private ArrayList<String> imgsUrl;
	private TextView imageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_show);
		// The Intent must carry "infos"; if it is absent, getCount and showIndex throw on the null
		// list.
		imgsUrl = getIntent().getStringArrayListExtra("infos");
		imageIndex = (TextView) findViewById(R.id.image_index);
		ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imgsUrl.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is the ImageView itself, returned from instantiateItem.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImageShowActivity.this);
				ImageLoader.getInstance().displayImage(imgsUrl.get(position), image);
				// The view is added to the pager before being returned, and destroyItem removes
				// that same object.
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// ViewPager does not report the initial page through onPageSelected, so the counter is set
		// here for page 0.
		showIndex(0);
	}

	private void showIndex(int position) {
		// Positions are zero-based, so position 2 of 5 images shows "3/5".
		imageIndex.setText((position + 1) + "/" + imgsUrl.size());
	}
}
