/*
 * Abstract base for grouped lists with rounded corners: a subclass states how many groups there
 * are and how many items each holds. setItemState turns that into a corner state per position in
 * itemState. getView reads that state to pick a background, a top margin and whether the spacer
 * above the row shows. The states are rebuilt in the constructor and on every
 * notifyDataSetChanged, before the base class notifies observers.
 */
package com.garrolix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wenmingwang.newsapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圆角形列表的基类。
 * 子类只需要继承它就可以使用了，有关继承的要求，请看setItemState方法注释
 */
@SuppressLint("UseSparseArrays")

public abstract class RoundListViewAdapter extends BaseAdapter {

	/**
	 * Rows to show; each map's ROUND_TEXT_1 entry is the row's text.
	 */
	List<Map<String, Object>> mData;
	// 当前圆角形列表的上下文环境
	Context mContext;
	// itemState用于判断当前条目的状态，取值为：
	final int TOP_CAP = 1 ,BOTTOM_CAP = 2,NO_CAP = 3,TOP_AND_BOTTOM = 4;
	/* TOP_CAP:位于圆角列表顶部的条目，所以该条目顶部有一个圆角
	BOTTOM_CAP：位于圆角列表底部的条目， 所以该条目底部有个圆角
	NO_CAP：位于圆角中部的条目，四个角都不是圆角
	TOP_AND_BOTTOM：条目本身就是一个列表（也就是只有一个分区），且该列表是圆角列表，
	因此，此条目就有四个圆角*/
	Map<Integer, Integer> itemState;
	/**
	 * Key read by getView; a map without it displays "null", since String.valueOf turns a null
	 * object into that string.
	 */
	public static final String ROUND_TEXT_1 = "text1";

	/**
	 * setItemState runs inside this base constructor, so the subclass's two abstract methods are
	 * called before the subclass's own fields are initialized and must not depend on them.
	 */
	public RoundListViewAdapter(List<Map<String, Object>> data, Context context) {
		this.mData = data;
		this.mContext = context;
		itemState = new HashMap<Integer, Integer>();
		setItemState();

	}

	@Override
	public int getCount() {
		if (mData == null) {
			return 0;
		}
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		if (convertView == null) {
			hoder = new ViewHoder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(
					R.layout.user_list_item, null);
			hoder.textView = (TextView) convertView.findViewById(R.id.textValue);
			hoder.spaceView = convertView.findViewById(R.id.space);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}
		// Unboxing needs a state for every position. That holds only when setItemState assigned at
		// least one item, since it returns early when there are no groups or the groups assign
		// nothing.
		int state = itemState.get(position);
		Map<String, Object> data = mData.get(position);
		hoder.textView.setText(String.valueOf(data.get(ROUND_TEXT_1)));

		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Rows other than group tops are pulled up 2 pixels onto the row above; top rows reset the
		// margin to 0 and show the spacer to open a new group.
		layout.setMargins(0, -2, 0, 0);
		
		switch (state) {

		case TOP_CAP:
			hoder.textView.setBackgroundResource(R.drawable.top_round);
			hoder.spaceView.setVisibility(View.VISIBLE);
			layout.setMargins(0, 0, 0, 0);
			hoder.textView.setLayoutParams(layout);
			break;
		case BOTTOM_CAP:
			hoder.textView.setBackgroundResource(R.drawable.bottom_round);
			hoder.textView.setLayoutParams(layout);
			hoder.spaceView.setVisibility(View.GONE);
			break;
		case NO_CAP:
			hoder.textView.setBackgroundResource(R.drawable.no_round);
			hoder.spaceView.setVisibility(View.GONE);
			hoder.textView.setLayoutParams(layout);
			break;
		case TOP_AND_BOTTOM:
			hoder.textView
					.setBackgroundResource(R.drawable.bottom_and_top_round);
			hoder.spaceView.setVisibility(View.VISIBLE);
			layout.setMargins(0, 0, 0, 0);
			hoder.textView.setLayoutParams(layout);
			break;
		}
		return convertView;
	}

	static class ViewHoder {
		TextView textView;
		View spaceView;
	}

	/**
	 * 设置itemState的状态，itemState用于判断当前条目的状态，
	 * 它确定条目是否需要圆角，且条目的位置是圆角列表的顶部还是底部。
	 * 1、numberOfRowsInSection()：返回值为分区的个数,总共有多少个分区 
	 * 2、numberOfSectionsInRow(int row)： 返回就是第row分区所包含的条目数，比如有个列表结构如下： 
	 * ----------OneSection-------------- 
	 * 1、条目1 表示第一个分区，这是分区0 
	 * 2、条目2 
	 * 3、条目3 
	 * ----------OtherSection-------------- 
	 * 4、条目4 表示第二个分区，这是分区1 
	 * 5、条目5 
	 * 则numberOfRowsInSection()返回2，
	 * numberOfSectionsInRow(0)返回3，
	 * numberOfSectionsInRow(1)返回2。
	 * 分区之外剩余的条目会作为最后一个圆角列表处理。
	 * 继承该类的子类，必须要自己实现numberOfRowsInSection()和numberOfSectionsInRow(int row)，
	 * 并且要注意从第一个分区开始计数。
	 */
	public void setItemState() {

		int section = numberOfRowsInSection();// 有多少个分区，即列表数

		if (section == 0)
			return;
		// Example with 7 items and groups of 3 and 2: positions 0 to 2 become TOP_CAP, NO_CAP and
		// BOTTOM_CAP, positions 3 and 4 become TOP_CAP and BOTTOM_CAP, and the loop ends with
		// index 5.
		int index = 0;
		int i = 0, j = 0;
		for (i = 0; i < section; i++) {

			int row = numberOfSectionsInRow(i);

			for (j = 0; j < row; j++) {
				//条目已经用完
				if (index == mData.size())
					break;
				if (j == 0 && row == 1)
				//如果当前分区只有一个条目，那么顶部和底部都是圆角。
				{
					itemState.put(index++, TOP_AND_BOTTOM);
					break;
				} else if (j==0) {// 顶部
					itemState.put(index++, TOP_CAP);
					//为了不重复设置，因此j=0时就不判断是不是底部了
				} else if (j == row - 1) {// 底部
					itemState.put(index++, BOTTOM_CAP);

				} else {// 中间
					itemState.put(index++, NO_CAP);

				}
			}

		}

		if (index == 0)
			return;

		// If the items ran out mid-group, the last assigned item is closed off: with 4 items and
		// groups of 3 and 3, position 3 was TOP_CAP and becomes TOP_AND_BOTTOM.
		int lastState = itemState.get(index - 1);// 获取当前最后一个条目的圆角状态

		// 最后一个条目是否已经是列表底部
		boolean isBottom;

		if (lastState == BOTTOM_CAP || lastState == TOP_AND_BOTTOM) {

			isBottom = true;

		} else {
			// 条目在分区中途用完：只有顶部条目时设为TOP_AND_BOTTOM，否则设为BOTTOM_CAP
			itemState.put(index - 1, lastState == TOP_CAP ? TOP_AND_BOTTOM : BOTTOM_CAP);
			isBottom = false;
		}

		// Items beyond all groups form one more group. In the 7-item example, positions 5 and 6
		// become TOP_CAP and BOTTOM_CAP, and a single leftover item would become TOP_AND_BOTTOM.
		int rowNum = mData.size() - index;// 剩余条目
		if (index < mData.size()) {// 还有没处理完的条目
			for (i = 0; i < rowNum; i++) {
				if (rowNum == 1) {//总数据最后一个
					itemState.put(index, TOP_AND_BOTTOM);
					return;
				}
				if (i == 0 && isBottom) {// 顶部
					itemState.put(index, TOP_CAP);
				} else if (i == rowNum - 1) {// 底部
					itemState.put(index, BOTTOM_CAP);
				} else {// 中间
					itemState.put(index, NO_CAP);
				}
				index++;
			}
		}
	}

	/**
	 * 收到数据更新的通知时调用
	 */
	@Override
	public void notifyDataSetChanged() {
		// Recomputed first so getView sees states that match the new data; old keys are
		// overwritten but not removed.
		setItemState();
		super.notifyDataSetChanged();
	}

	/**
	 * 总共有多少个分区（列表）
	 */
	public abstract int numberOfRowsInSection();

	/**
	 * 某个分区对应的条目数
	 */
	public abstract int numberOfSectionsInRow(int row);
	
}
