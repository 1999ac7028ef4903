/*
 * Implements the pull base for a ListView. The pull-down indicator is a non-selectable list header
 * whose text height follows half the pull distance and is fixed while refreshing. The pull-up
 * indicator is a TextView laid over the bottom of the frame that is only shown or hidden. The
 * readiness checks compare the first and last laid-out children with the list's padding.
 */
package com.garrolix.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载的ListView。列表只有一个头部（下拉提示），上拉提示浮在列表底部。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private TextView mHeaderText; // 下拉提示
	private TextView mFooterText; // 上拉提示，盖在列表底部
	private int mIndicatorHeight; // 刷新时提示的高度

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 50dp in pixels, rounded; at density 1.5 it is 75.
		mIndicatorHeight = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
		ListView listView = new ListView(context);
		mHeaderText = new TextView(context);
		// 头部不可点击，在设置适配器之前加入
		listView.addHeaderView(wrap(context, mHeaderText), null, false);
		setRefreshableView(listView);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setTextColor(Color.GRAY);
		mFooterText.setTextSize(14);
		mFooterText.setBackgroundColor(Color.WHITE);
		// Added after the list, so the frame draws it over the list's bottom edge.
		addView(mFooterText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mIndicatorHeight,
				Gravity.BOTTOM));
		// Starts with the header at height 0 and the footer gone.
		setIndicator(1, STATE_HIDDEN, 0);
		setIndicator(2, STATE_HIDDEN, 0);
	}

	// 提示文字放在一个容器里，文字高度为0时整个头部就收起
	private View wrap(Context context, TextView text) {
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.GRAY);
		text.setTextSize(14);
		LinearLayout layout = new LinearLayout(context);
		// AbsListView params, because the wrapper becomes a list header. WRAP_CONTENT lets it
		// follow the text's height.
		layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		layout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		return layout;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		// A list with no laid-out children counts as ready.
		if (listView.getChildCount() == 0) {
			return true;
		}
		// 收起的头部高度为0，滚回顶端时可能不被摆出来，这时第一个可见的是位置1
		return listView.getFirstVisiblePosition() <= 1
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		int childCount = listView.getChildCount();
		if (childCount == 0) {
			return true;
		}
		// getCount includes the header, so with 10 rows the last position is 10. The last child
		// must also end inside the bottom padding.
		return listView.getLastVisiblePosition() == listView.getCount() - 1
				&& listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}

	@Override
	protected void setIndicator(int type, int state, int distance) {
		if (type == 2) {
			// The footer only changes text and visibility; distance is not used for it.
			mFooterText.setVisibility(state == STATE_HIDDEN ? GONE : VISIBLE);
			mFooterText.setText(state == STATE_REFRESHING ? "正在加载..." : state == STATE_RELEASE ? "松开加载" : "上拉加载更多");
			return;
		}
		int height;
		// Example: a 100px pull makes the header 50px in the pull and release states, 50dp while
		// refreshing, and 0 when hidden.
		switch (state) {
		case STATE_PULL:
			mHeaderText.setText("下拉刷新");
			height = distance / 2; // 头部随拉动变高
			break;
		case STATE_RELEASE:
			mHeaderText.setText("松开刷新");
			height = distance / 2;
			break;
		case STATE_REFRESHING:
			mHeaderText.setText("正在刷新...");
			height = mIndicatorHeight;
			break;
		default:
			height = 0;
			break;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
		// Params are set only when the height changes, which avoids a layout request on every move
		// that keeps the same height.
		if (lp.height != height) {
			lp.height = height;
			mHeaderText.setLayoutParams(lp);
		}
	}
}
