/*
 * One grid cell for MainPageAdapter: a label and the drawable resource id passed to
 * setImageResource.
 */
package com.garrolix.bean;

/**
 * 便民服务菜单项
 */
public class MainPageItem {
	private String name;
	private int icon;

	public MainPageItem(String name, int icon) {
		this.name = name;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}
}
