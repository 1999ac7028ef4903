/*
 * Lists the fixed guidance entries from Constants: the row count and the titles come from column 0
 * of each GuidanceList row, and the icon for the same position comes from GuidanceIcon. Both
 * arrays must therefore be at least as long as GuidanceList.
 */
package com.garrolix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.tool.Constants;
import com.wenmingwang.newsapp.R;

public class GuidanceListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity mActivity;

	public GuidanceListAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		mActivity = activity;
	}

	@Override
	public int getCount() {
		return Constants.GuidanceList.length;
	}

	@Override
	public String getItem(int position) {
		// Returns the title in column 0, or null when the array is empty.
		if (Constants.GuidanceList != null && Constants.GuidanceList.length != 0)
			return Constants.GuidanceList[position][0];
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.guidance_list_item, null);
			mHolder = new ViewHolder();
			mHolder.guidance_title = (TextView) convertView
					.findViewById(R.id.guidance_title);
			mHolder.guidance_icon = (ImageView) convertView
					.findViewById(R.id.guidance_icon);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.guidance_title.setText(Constants.GuidanceList[position][0]);
		// The icon is set as the row's background drawable, resolved from the activity's resources
		// on each bind.
		mHolder.guidance_icon.setBackgroundDrawable(mActivity.getResources()
				.getDrawable(Constants.GuidanceIcon[position]));
		return convertView;
	}

	/**
	 * Holds the title and icon views for one inflated row, kept in that row's tag.
	 */
	static class ViewHolder {
		public TextView guidance_title;
		public ImageView guidance_icon;
	}
}
