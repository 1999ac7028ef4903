/*
 * Base list adapter whose rows come from one shared object list that setList replaces or extends.
 */
package com.garrolix.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class MyBaseAdapter extends BaseAdapter {

	protected ArrayList<Object> alObjects = new ArrayList<Object>();

	/**
	 * isNew为true时替换全部数据，为false时追加到已有数据之后
	 */
	public void setList(ArrayList<Object> list, boolean isNew) {
		if (isNew) {
			alObjects.clear();
		}
		// Element references are copied in, so later changes to the argument list do not reach the
		// adapter.
		alObjects.addAll(list);
		notifyDataSetChanged();
	}
}
