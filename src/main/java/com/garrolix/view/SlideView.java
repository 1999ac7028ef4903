/*
 * A horizontal LinearLayout row that holds a single content view stretched to full width.
 */
package com.garrolix.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 消息列表的行视图，内容视图放在其中
 */
public class SlideView extends LinearLayout {

	public SlideView(Context context) {
		super(context);
	}

	public void setContentView(View view) {
		// Clearing first makes each call replace the previous content instead of adding a second
		// child.
		removeAllViews();
		addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
