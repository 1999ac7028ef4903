/*
 * Adapts the comment objects in the inherited alObjects list to comment_list_item rows showing
 * date, user name and content. Rows are recycled through a ViewHolder stored as the view's tag, so
 * the three view lookups happen once per inflated row.
 */
package com.garrolix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrolix.base.MyBaseAdapter;
import com.garrolix.bean.Comment;
import com.wenmingwang.newsapp.R;

public class CommentListAdapter extends MyBaseAdapter {
	private LayoutInflater inflater = null;
	
	public CommentListAdapter(Activity activity) 
	{
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() 
	{
		return alObjects.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null for an empty list instead of indexing into it; a non-empty list is indexed
		// directly.
		if (alObjects != null && alObjects.size() != 0)
		{
			return alObjects.get(position);
		}
		else
			return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.comment_list_item, null);
			mHolder = new ViewHolder();
			mHolder.floor_date = (TextView)convertView.findViewById(R.id.floor_date);
			mHolder.floor_username = (TextView)convertView.findViewById(R.id.floor_username);
			mHolder.floor_content = (TextView)convertView.findViewById(R.id.floor_content);
			convertView.setTag(mHolder);
		}
		else
		{
			mHolder = (ViewHolder)convertView.getTag();
		}
		
		Comment mComment = (Comment)alObjects.get(position);
		// Drops the last two characters of postTime, so a 21-character value shows as its first
		// 19; postTime needs at least two characters.
		mHolder.floor_date.setText(mComment.getPostTime().substring(0, mComment.getPostTime().length() - 2));
		mHolder.floor_username.setText(mComment.getUserName());
		mHolder.floor_content.setText(mComment.getContent());
		return convertView;
	}
	
	static class ViewHolder
	{
		public TextView floor_date;
		public TextView floor_username;
		public TextView floor_content;
	}
}
