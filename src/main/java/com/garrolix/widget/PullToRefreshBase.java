/*
 * Detects vertical pulls at either end of a wrapped view and moves a header or footer indicator,
 * drawn by subclasses, through hidden, pull, release and refreshing states. onInterceptTouchEvent
 * records the down point and takes over the gesture once checkPull accepts a pull. onTouchEvent
 * then passes the distance to setIndicator and, on release past the threshold, enters the
 * refreshing state and calls the listener. No new pull starts until onRefreshComplete hides both
 * indicators.
 */
package com.garrolix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载的基类：包住一个可刷新的View，只拦截在两端的竖直拉动。
 * 拉过阈值后松开就进入刷新状态并回调 onRefresh()，直到 onRefreshComplete()。
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	// 指示器状态
	protected static final int STATE_HIDDEN = 0; // 隐藏
	protected static final int STATE_PULL = 1; // 拉动中，未到阈值
	protected static final int STATE_RELEASE = 2; // 已过阈值，松开即刷新
	protected static final int STATE_REFRESHING = 3; // 正在刷新

	private static final int THRESHOLD_DP = 60; // 触发刷新的拉动距离

	private T mRefreshableView;
	private OnRefreshListener mOnRefreshListener;
	private int mTouchSlop;
	private int mThreshold;
	private float mDownX, mDownY;
	private int mPullType; // 当前手势：0 无，1 下拉，2 上拉
	private boolean mRefreshing;
	/**
	 * This value is kept after onRefreshComplete, so it still tells which end started the latest
	 * refresh.
	 */
	private int mRefreshType;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Rounds dp to pixels: at density 1.5, 60 × 1.5 + 0.5 = 90.5, which becomes 90.
		mThreshold = (int) (THRESHOLD_DP * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 子类在构造时放入可刷新的View */
	protected void setRefreshableView(T view) {
		mRefreshableView = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/** 1：下拉刷新，2：上拉加载（开始本次刷新的那次拉动） */
	public int getRefreshType() {
		return mRefreshType;
	}

	/** 结束刷新状态，收起指示器 */
	public void onRefreshComplete() {
		mRefreshing = false;
		setIndicator(1, STATE_HIDDEN, 0);
		setIndicator(2, STATE_HIDDEN, 0);
	}

	/** 列表显示着第一行且在顶端 */
	protected abstract boolean isReadyForPullDown();

	/** 列表显示着最后一行且在底端（或列表不满一屏） */
	protected abstract boolean isReadyForPullUp();

	/** 更新指示器：type 1 头部，2 尾部；distance 为手指拉动的距离 */
	protected abstract void setIndicator(int type, int state, int distance);

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			// Each gesture starts undecided. Without this reset, the last gesture's pull type
			// would carry over.
			mPullType = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			checkPull(ev);
			break;
		}
		// Returning true once a pull is detected sends the rest of the gesture to onTouchEvent,
		// and the child receives a cancel.
		return mPullType != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true; // 子View没有接收按下时，由这里继续判断拉动
		case MotionEvent.ACTION_MOVE:
			checkPull(ev);
			if (mPullType != 0) {
				int distance = pullDistance(ev);
				// Example at threshold 60: with the down point at y 100, a move to 130 gives
				// distance 30 and STATE_PULL, and a move to 200 gives 100 and STATE_RELEASE.
				setIndicator(mPullType, distance >= mThreshold ? STATE_RELEASE : STATE_PULL, distance);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mPullType != 0) {
				if (pullDistance(ev) >= mThreshold) {
					// This flag makes checkPull refuse any new pull until onRefreshComplete clears
					// it.
					mRefreshing = true;
					mRefreshType = mPullType;
					setIndicator(mPullType, STATE_REFRESHING, 0);
					mPullType = 0;
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onRefresh();
					}
				} else {
					// 距离不够，弹回
					setIndicator(mPullType, STATE_HIDDEN, 0);
					mPullType = 0;
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mPullType != 0) {
				setIndicator(mPullType, STATE_HIDDEN, 0);
				mPullType = 0;
			}
			return true;
		}
		return true;
	}

	// 竖直拉动超过触摸阈值，且列表在对应的一端时，认定为拉动
	private void checkPull(MotionEvent ev) {
		// Once decided, the type holds for the rest of the gesture.
		if (mPullType != 0 || mRefreshing) {
			return;
		}
		float dy = ev.getY() - mDownY;
		// The move must pass the touch slop and be more vertical than horizontal. For example, dy
		// 40 with dx 50 is left to the child.
		if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
			if (dy > 0 && isReadyForPullDown()) {
				mPullType = 1;
			} else if (dy < 0 && isReadyForPullUp()) {
				mPullType = 2;
			}
		}
	}

	private int pullDistance(MotionEvent ev) {
		// Measured in the pull's direction and clamped at zero, so moving back past the down point
		// reads 0, not a negative value.
		float d = mPullType == 1 ? ev.getY() - mDownY : mDownY - ev.getY();
		return d > 0 ? (int) d : 0;
	}
}
