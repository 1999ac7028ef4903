/*
 * A ListView subclass that only passes its XML constructor through and adds no behaviour of its
 * own.
 */
package com.garrolix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示SlideView行的列表
 */
public class ListViewCompat extends ListView {

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
