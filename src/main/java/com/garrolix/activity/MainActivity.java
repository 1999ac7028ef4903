/*
 * Home screen that hosts a sliding left and right menu around the main tab content. It opens the
 * "setting" preferences and asks the update agent to check for updates. A broadcast receiver
 * closes any open menu, and the back key uses a two-press exit that clears the stored login.
 */
package com.garrolix.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.garrolix.fragment.MainTabFragment;
import com.garrolix.fragment.NewsFragment;
import com.garrolix.fragment.RightMenuFragment;
import com.garrolix.lib.SlidingMenu;
import com.garrolix.lib.app.SlidingFragmentActivity;
import com.garrolix.tool.Constants;
import com.umeng.update.UmengUpdateAgent;
import com.wenmingwang.newsapp.R;

public class MainActivity extends SlidingFragmentActivity{
	
	private SharedPreferences settings;
	private ImageView top_left;
	private ImageView top_more;

	private SlidingMenu mSlidingMenu;

	/**
	 * Time of the last back press that showed the exit hint. It starts at 0, so the first press
	 * always shows the hint.
	 */
	private long mExitTime;

	/**
	 * Any broadcast with Constants.ACTION closes whichever menu is open; if the content is already
	 * showing, nothing happens.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 判断如果当前侧滑为显示状态，当前activity就将其关闭
			if (mSlidingMenu.isMenuShowing()) {
				mSlidingMenu.showContent();
			}
		}
	};
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frame_content);
		setBehindContentView(R.layout.frame_left_menu);// 设置左菜单

		// customize the SlidingMenu
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMode(1);
		mSlidingMenu.setSecondaryMenu(R.layout.frame_right_menu);// 右菜单

		mSlidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setTouchModeAbove(0);
		initView();

		// 设置右菜单和内容
		FragmentTransaction t = getSupportFragmentManager()
				.beginTransaction();
		t.replace(R.id.right_menu, new RightMenuFragment());
		t.replace(R.id.content, new MainTabFragment());
		// Unlike commit, this does not throw if the activity state was already saved; the fragment
		// swap may then be lost on restore.
		t.commitAllowingStateLoss();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.ACTION);
		filter.setPriority(Integer.MAX_VALUE);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerReceiver(myReceiver, filter);
		// 获取用户信息
		settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
		
		UmengUpdateAgent.update(this);
	}

	public void initView() {
		top_left = (ImageView) findViewById(R.id.top_left);
		top_left.setVisibility(View.GONE);
		top_more = (ImageView) findViewById(R.id.top_more);

		top_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mSlidingMenu.isMenuShowing()) {
					mSlidingMenu.showContent();
				} else {
					mSlidingMenu.showMenu();
				}
			}
		});

		top_more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mSlidingMenu.isSecondaryMenuShowing()) {
					mSlidingMenu.showContent();
				} else {
					mSlidingMenu.showSecondaryMenu();
				}
			}

		});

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

	// 通过intent传递结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case NewsFragment.DETAILREQUEST:// 判断请求代码
			if (resultCode == NewsFragment.DETAILRESULT) {
				// Resets the static flag on NewsFragment when the detail screen returns
				// DETAILRESULT; other result codes leave it unchanged.
				NewsFragment.isRequst = false;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@SuppressLint("CommitPrefEdits")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu presses are reported as handled (true); every other key returns whatever
		// the superclass decides.
		boolean isContinue = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mSlidingMenu.isMenuShowing()
					|| mSlidingMenu.isSecondaryMenuShowing()) {
				mSlidingMenu.showContent();
			} else {
				// Two back presses within 2000 ms are needed to exit. For example, a press at
				// 10000 ms with mExitTime at 0 shows the hint and stores 10000. A second press at
				// 11500 (a gap of 1500) exits, while one at 12500 (a gap of 2500) shows the hint
				// again.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(this, "再点击一次退出程序", Toast.LENGTH_SHORT)
							.show();
					mExitTime = System.currentTimeMillis();
				} else {

					// 用户退出清空信息
					SharedPreferences.Editor editor = settings.edit();
					// Removes every key in "setting", including isLogin, so the next launch starts
					// logged out.
					editor.clear();
					editor.commit();
					finish();
				}
			}

		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 菜单键不做处理
		} else {
			isContinue = super.onKeyDown(keyCode, event);
		}
		return isContinue;
	}

	// 销毁广播
	@Override
	public void onDestroy() {
		// Paired with the registration in onCreate; it must run before super.onDestroy so the
		// receiver does not outlive the activity.
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}
}
