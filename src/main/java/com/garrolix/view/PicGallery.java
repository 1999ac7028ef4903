/*
 * Runs a looping news slide show on a Gallery. init sets the adapter, jumps far into the middle
 * and reports the first slide. A Runnable posted on the view then advances the selection by one
 * each interval while the run flag is true. Both init and item selection report through
 * notifySwitch, which skips a position equal to the last one it reported.
 */
package com.garrolix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.garrolix.adapter.GalleryAdapter;
import com.garrolix.bean.NewsEntity;

import java.util.ArrayList;

/**
 * 新闻幻灯片：循环的Gallery，按时间自动切到下一张，每次切换都通知监听者。
 */
@SuppressWarnings("deprecation")
public class PicGallery extends Gallery {

	public interface OnGallerySwitchListener {
		void onGallerySwitch(int position);
	}

	private OnGallerySwitchListener mSwitchListener;
	private int mSwitchMillis;
	private boolean mRunFlag;
	private int mLastPosition = INVALID_POSITION; // 上次通知的位置

	// 自动切换：标志为真时切到下一张，再等下一次
	private final Runnable mSwitchTask = new Runnable() {
		@Override
		public void run() {
			// Once the flag is false, the task stops reposting itself, so startAutoScroll must be
			// called again to resume.
			if (mRunFlag) {
				setSelection(getSelectedItemPosition() + 1);
				postDelayed(this, mSwitchMillis);
			}
		}
	};

	public PicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				notifySwitch(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void init(ArrayList<NewsEntity> list, int switchMillis, OnGallerySwitchListener listener) {
		mSwitchMillis = switchMillis;
		mSwitchListener = listener;
		// The reset makes a second init report its first slide even when the position equals the
		// previous one.
		mLastPosition = INVALID_POSITION;
		setAdapter(new GalleryAdapter(getContext(), list));
		// Example with four slides: 2147483647 / 2 = 1073741823, then / 4 = 268435455, then × 4 =
		// 1073741820, which is a multiple of four.
		if (list.size() > 0) {
			// 从中间开始，两个方向都能滑；取列表长度的整数倍，仍从第一条开始
			setSelection(Integer.MAX_VALUE / 2 / list.size() * list.size());
		}
		notifySwitch(getSelectedItemPosition()); // 第一张马上显示
	}

	public void setRunFlag(boolean flag) {
		mRunFlag = flag;
	}

	public void startAutoScroll() {
		removeCallbacks(mSwitchTask); // 避免重复的循环
		if (mSwitchMillis > 0) { // 没有幻灯片时init未调用，间隔为0会不停地切换
			postDelayed(mSwitchTask, mSwitchMillis);
		}
	}

	private void notifySwitch(int position) {
		// With this check, init's report and a later selection event for the same slide notify
		// only once, and -1 (nothing selected) is never passed on.
		if (mSwitchListener != null && position >= 0 && position != mLastPosition) {
			mLastPosition = position;
			mSwitchListener.onGallerySwitch(position);
		}
	}
}
