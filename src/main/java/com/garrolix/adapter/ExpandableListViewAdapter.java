/*
 * Feeds an ExpandableListView with cities as groups and their districts as children. Group i's
 * children are the list at children.get(i), so both lists must be in the same order. Each row
 * shows only the entity's name, and recycled rows are re-labelled on every bind.
 */
package com.garrolix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garrolix.bean.CityEntity;
import com.wenmingwang.newsapp.R;

import java.util.List;

/**
 * 左侧菜单的城市（组）和区县（子项）列表
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<CityEntity> groups;
	private List<List<CityEntity>> children;

	public ExpandableListViewAdapter(Context context, List<CityEntity> groups, List<List<CityEntity>> children) {
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		// A null group list shows as empty; the children list is not checked the same way.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Needs one child list per group; a missing or null entry at groupPosition throws here.
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_group_item, null);
		}
		((TextView) convertView.findViewById(R.id.city_name)).setText(groups.get(groupPosition).getName());
		return convertView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_child_item, null);
		}
		((TextView) convertView.findViewById(R.id.district_name)).setText(children.get(groupPosition).get(childPosition).getName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the list's child-click listener fire for every district.
		return true;
	}
}
