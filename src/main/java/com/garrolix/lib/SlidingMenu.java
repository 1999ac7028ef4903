/*
 * Custom ViewGroup for a sliding drawer. Children are stacked with the menus at index 0 and the
 * content added last, so the content draws on top. One value, mOffset, says how far the content is
 * shifted. setOffset moves the content by it and derives each menu's visibility and fade from it,
 * and onLayout restores it from mState unless a drag is in progress. Touch handling runs onDown,
 * then checkDrag on moves, then a release that snaps to a state. An open menu can only be closed
 * by tapping or dragging the exposed content strip.
 */
package com.garrolix.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单：内容在上层，左菜单和右菜单在下层。菜单打开时内容移开，
 * 只留出 behindOffset 宽的一条；点这一条或把它拖回去就关闭菜单。
 */
public class SlidingMenu extends ViewGroup {

	private static final int MARGIN_DP = 48; // 边缘拖动的宽度

	private View mContent;
	private View mMenu; // 左菜单
	private View mSecondaryMenu; // 右菜单
	private Drawable mSecondaryShadow;
	private int mShadowWidth;

	private int mMode; // 0 只有左菜单，1 左右菜单
	private int mTouchModeAbove; // 0 边缘，1 全屏，2 不能拖动
	/**
	 * Width in pixels of the content strip left showing while a menu is open.
	 */
	private int mBehindOffset;
	/**
	 * How much a menu is dimmed when fully closed, fading out as it opens.
	 */
	private float mFadeDegree;
	private int mState; // 0 内容，1 左菜单打开，2 右菜单打开
	private int mOffset; // 内容当前的水平偏移

	private int mTouchSlop;
	private int mMargin;
	private float mDownX, mDownY;
	/**
	 * Content offset at touch-down; drag offsets are measured from it.
	 */
	private int mStartOffset;
	private boolean mCanDrag; // 这次按下可以拖动
	private boolean mTapClose; // 菜单打开时按在内容上
	private boolean mDragging;
	private int mDragMenu; // 正在拖动的菜单：1 左，2 右

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 48 dp converted to pixels with rounding: density 2.0 gives 96 px.
		mMargin = (int) (MARGIN_DP * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 上层内容 */
	public void setContent(View view) {
		if (mContent != null) {
			removeView(mContent);
		}
		mContent = view;
		addView(view); // 最后加入，在最上层
	}

	/** 左菜单 */
	public void setMenu(View view) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = view;
		// Starts hidden and goes under the content at index 0; setOffset reveals it only when the
		// content moves right.
		view.setVisibility(INVISIBLE);
		addView(view, 0);
		requestLayout();
	}

	/** 右菜单 */
	public void setSecondaryMenu(int res) {
		if (mSecondaryMenu != null) {
			removeView(mSecondaryMenu);
		}
		mSecondaryMenu = LayoutInflater.from(getContext()).inflate(res, null);
		mSecondaryMenu.setVisibility(INVISIBLE);
		addView(mSecondaryMenu, 0);
		requestLayout();
	}

	public void setMode(int mode) {
		mMode = mode;
		// Switching to left-only mode while the right menu is open closes it.
		if (mode == 0 && mState == 2) {
			showContent();
		}
	}

	@SuppressWarnings("deprecation")
	public void setSecondaryShadowDrawable(int res) {
		mSecondaryShadow = getResources().getDrawable(res);
		// Falls back to 10 dp when the drawable has no width of its own; density 3.0 gives 30 px.
		mShadowWidth = mSecondaryShadow.getIntrinsicWidth() > 0 ? mSecondaryShadow.getIntrinsicWidth()
				: (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
		invalidate();
	}

	public void setBehindOffsetRes(int res) {
		mBehindOffset = getResources().getDimensionPixelSize(res);
		requestLayout();
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
		// Re-applied so the new fade shows at once.
		setOffset(mOffset);
	}

	public void setTouchModeAbove(int mode) {
		// Read in onDown, so it takes effect from the next touch.
		mTouchModeAbove = mode;
	}

	public void showMenu() {
		if (mMenu != null) {
			setState(1);
		}
	}

	public void showSecondaryMenu() {
		// The right menu opens only in mode 1.
		if (mMode == 1 && mSecondaryMenu != null) {
			setState(2);
		}
	}

	public void showContent() {
		setState(0);
	}

	public boolean isMenuShowing() {
		return mState == 1;
	}

	public boolean isSecondaryMenuShowing() {
		return mState == 2;
	}

	private void setState(int state) {
		mState = state;
		// Jumps straight to the state's offset with no animation; clearing mDragging lets onLayout
		// recompute from the state.
		mDragging = false;
		setOffset(offsetOf(state));
	}

	private int getMenuWidth() {
		// A 1080 px view with a 300 px behindOffset gives 780; never negative.
		return Math.max(getWidth() - mBehindOffset, 0);
	}

	private int offsetOf(int state) {
		// With that width, state 1 gives +780, state 2 gives -780 and state 0 gives 0.
		return state == 1 ? getMenuWidth() : state == 2 ? -getMenuWidth() : 0;
	}

	// 移动内容，并按偏移显示对应的菜单和渐变
	private void setOffset(int offset) {
		mOffset = offset;
		if (mContent != null) {
			// Shifts by the difference, so the content's left edge ends exactly at offset without
			// a new layout pass.
			mContent.offsetLeftAndRight(offset - mContent.getLeft());
		}
		int menuWidth = getMenuWidth();
		// With fade 0.35 and offset 390 of 780, percent is 0.5 and alpha 0.825; closed gives 0.65
		// and fully open 1.
		float percent = menuWidth > 0 ? Math.min(Math.abs(offset) / (float) menuWidth, 1f) : 0f;
		float alpha = 1f - mFadeDegree * (1f - percent);
		if (mMenu != null) {
			// Only the menu on the side the content has moved away from is visible.
			mMenu.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
			mMenu.setAlpha(alpha);
		}
		if (mSecondaryMenu != null) {
			mSecondaryMenu.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
			mSecondaryMenu.setAlpha(alpha);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes all offered space; menus are measured at width minus behindOffset, the content at
		// full width.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		int menuSpec = MeasureSpec.makeMeasureSpec(Math.max(width - mBehindOffset, 0), MeasureSpec.EXACTLY);
		if (mMenu != null) {
			mMenu.measure(menuSpec, heightSpec);
		}
		if (mSecondaryMenu != null) {
			mSecondaryMenu.measure(menuSpec, heightSpec);
		}
		if (mContent != null) {
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int menuWidth = getMenuWidth();
		if (mMenu != null) {
			mMenu.layout(0, 0, menuWidth, height);
		}
		if (mSecondaryMenu != null) {
			mSecondaryMenu.layout(width - menuWidth, 0, width, height);
		}
		// Mid-drag the finger's offset is kept; otherwise it snaps to the state, so an open menu
		// follows a new width after resizing.
		if (!mDragging) {
			mOffset = offsetOf(mState);
		}
		if (mContent != null) {
			mContent.layout(mOffset, 0, mOffset + width, height);
		}
		// The content already sits at mOffset, so this only refreshes menu visibility, fade and
		// drawing.
		setOffset(mOffset);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children draw first so the shadow lies over them.
		super.dispatchDraw(canvas);
		// 右菜单打开时，在内容右边缘画阴影
		if (mSecondaryShadow != null && mContent != null && mOffset < 0) {
			int left = mContent.getRight();
			mSecondaryShadow.setBounds(left, 0, left + mShadowWidth, getHeight());
			mSecondaryShadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev);
			return mTapClose; // 菜单打开时按在内容上，内容不接收
		case MotionEvent.ACTION_MOVE:
			return checkDrag(ev);
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev);
			// Claiming the touch only when it may drag or close lets other touches fall through.
			return mCanDrag || mTapClose;
		case MotionEvent.ACTION_MOVE:
			if (checkDrag(ev)) {
				// Finger travel is added to the start offset and clamped to the dragged menu's
				// range: start 0, dx 200, left menu, width 780 gives 200; dx -50 gives 0.
				int offset = mStartOffset + (int) (ev.getX() - mDownX);
				int menuWidth = getMenuWidth();
				offset = mDragMenu == 1 ? Math.max(0, Math.min(offset, menuWidth))
						: Math.max(-menuWidth, Math.min(offset, 0));
				setOffset(offset);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				// 拖过菜单宽度的三分之一就切换，否则回到原来的状态
				boolean far = Math.abs(ev.getX() - mDownX) > getMenuWidth() / 3;
				setState(far ? (mState == 0 ? mDragMenu : 0) : mState);
			} else if (mTapClose) {
				showContent();
			}
			// Cleared so the next gesture starts fresh.
			mCanDrag = mTapClose = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				// A cancelled drag returns to the offset of the current state.
				setState(mState);
			}
			mCanDrag = mTapClose = false;
			return true;
		}
		return true;
	}

	private void onDown(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mStartOffset = mOffset;
		mDragging = false;
		// True only while a menu is open and the press lands on the content strip still on screen.
		mTapClose = mState != 0 && mContent != null && mDownX >= mContent.getLeft() && mDownX < mContent.getRight();
		if (mState != 0) {
			// While a menu is open only the content strip can start a drag.
			mCanDrag = mTapClose;
		} else if (mTouchModeAbove == 1) {
			mCanDrag = true;
		} else if (mTouchModeAbove == 0) {
			// Edge mode: with width 1080 and margin 96, x ≤ 96 opens left, and x ≥ 984 opens right
			// in mode 1.
			mCanDrag = mDownX <= mMargin || (mMode == 1 && mDownX >= getWidth() - mMargin);
		} else {
			mCanDrag = false;
		}
	}

	// 水平移动超过触摸阈值且方向对应一个菜单时开始拖动
	private boolean checkDrag(MotionEvent ev) {
		if (mDragging || !mCanDrag) {
			return mDragging;
		}
		float dx = ev.getX() - mDownX;
		// Movement must exceed the touch slop and be more horizontal than vertical.
		if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(ev.getY() - mDownY)) {
			return false;
		}
		boolean fullscreen = mTouchModeAbove == 1;
		if (mState != 0) {
			// An open menu can only be dragged toward closing: leftward for the left menu,
			// rightward for the right.
			if (mState == 1 ? dx > 0 : dx < 0) {
				return false;
			}
			mDragMenu = mState; // 把内容拖回来
		} else if (dx > 0 && mMenu != null && (fullscreen || mDownX <= mMargin)) {
			mDragMenu = 1;
		} else if (dx < 0 && mMode == 1 && mSecondaryMenu != null
				&& (fullscreen || mDownX >= getWidth() - mMargin)) {
			mDragMenu = 2;
		} else {
			return false;
		}
		mDragging = true;
		// Once dragging, the release is treated as a drag, not a tap to close.
		mTapClose = false;
		return true;
	}
}
