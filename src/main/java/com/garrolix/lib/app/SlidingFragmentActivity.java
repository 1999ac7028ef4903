/*
 * Makes a SlidingMenu the window content of a FragmentActivity: onCreate creates and installs it,
 * then both setContentView overloads pass the view to its content slot, and setBehindContentView
 * inflates a layout into its menu slot. Subclasses must call super.onCreate before any
 * setContentView, because the menu field is null until then.
 */
package com.garrolix.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garrolix.lib.SlidingMenu;

/**
 * 带侧滑菜单的FragmentActivity：窗口的内容是一个SlidingMenu，
 * setContentView 放上层内容，setBehindContentView 放左菜单。
 */
public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
		// The superclass method is used here because the overrides below redirect into the menu.
		super.setContentView(mSlidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		mSlidingMenu.setContent(view);
	}

	/** 左菜单。内容已在窗口里，菜单中的fragment可以在activity里找到内容的View */
	public void setBehindContentView(int layoutResID) {
		mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}
}
