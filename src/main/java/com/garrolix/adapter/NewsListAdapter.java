/*
 * Binds news entities from the inherited alObjects list to news_list_item rows. For each row it
 * chooses a title, a relative publish time, a collect-status icon and one of three image layouts.
 * Each bind sets the visibility of every image view it might hide, because a recycled row keeps
 * whatever state its previous item left. clear empties the list and refreshes the view.
 */
package com.garrolix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolix.base.MyBaseAdapter;
import com.garrolix.bean.NewsEntity;
import com.garrolix.tool.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wenmingwang.newsapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@SuppressLint("NewApi")
public class NewsListAdapter extends MyBaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Shared loader singleton; every image uses the list display options loaded in the
	 * constructor.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Activity activity;
	private DisplayImageOptions options;

	public NewsListAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		options = Options.getListOptions();
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_list_item, null);
			mHolder = new ViewHolder();
			mHolder.item_layout = (LinearLayout) convertView
					.findViewById(R.id.item_layout);
			mHolder.item_title = (TextView) convertView
					.findViewById(R.id.item_title);

			mHolder.right_image = (ImageView) convertView
					.findViewById(R.id.right_image);
			mHolder.item_image_layout = (LinearLayout) convertView
					.findViewById(R.id.item_image_layout);
			mHolder.item_image_0 = (ImageView) convertView
					.findViewById(R.id.item_image_0);
			mHolder.item_image_1 = (ImageView) convertView
					.findViewById(R.id.item_image_1);
			mHolder.item_image_2 = (ImageView) convertView
					.findViewById(R.id.item_image_2);
			mHolder.large_image = (ImageView) convertView
					.findViewById(R.id.large_image);

			mHolder.item_date = (TextView) convertView
					.findViewById(R.id.item_date);
			mHolder.item_comment = (ImageView) convertView
					.findViewById(R.id.item_com);
			
			mHolder.item_subject = (TextView) convertView.findViewById(R.id.item_mark);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		NewsEntity news = (NewsEntity) alObjects.get(position);
		// A non-empty subtitle takes precedence; a null or empty one falls back to the full title.
		if (news.getSubTitle() != null && news.getSubTitle().length() > 0) {
			mHolder.item_title.setText(news.getSubTitle());
		} else {
			mHolder.item_title.setText(news.getTitle());
		}
		// The marker view shows for any non-zero subject value and is removed from the layout for
		// zero.
		if(news.getSubject() != 0) {
			mHolder.item_subject.setVisibility(View.VISIBLE);
		} else {
			mHolder.item_subject.setVisibility(View.GONE);
		}
		List<String> imgUrlList = news.getPicList();
		SimpleDateFormat df;
		Date curDate;
		Date newsDate;
		try {
			df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			curDate = new Date(System.currentTimeMillis());// 获取当前时间
			newsDate = df.parse(news.getPubTime());
			GregorianCalendar cal1 = new GregorianCalendar();
			GregorianCalendar cal2 = new GregorianCalendar();
			cal1.setTime(curDate);
			cal2.setTime(newsDate);
			// Age in whole seconds between now and pubTime, which must match yyyy-MM-dd HH:mm:ss;
			// a pubTime later than now gives a negative value, which lands in the first branch.
			long sec = (cal1.getTimeInMillis() - cal2.getTimeInMillis()) / 1000;
			// Under 60 shows seconds, under 3600 minutes, under 36000 hours, and anything older
			// shows the formatted timestamp. For example, 5400 becomes 90 minutes, 7200 becomes 2
			// hours, and 36000 falls through to the timestamp. Integer division truncates, so 119
			// seconds shows as 1 minute.
			if (sec < 60) {
				mHolder.item_date.setText(sec + "秒前");
			} else if (sec >= 60 && sec < 60 * 60) {
				sec = sec / 60;
				mHolder.item_date.setText(sec + "分钟前");
			} else if (sec >= 60 * 60 && sec < 10 * 60 * 60) {
				sec = sec / (60 * 60);
				mHolder.item_date.setText(sec + "小时前");
			} else {
				mHolder.item_date.setText(df.format(newsDate));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// collectStatus picks between the two comment icon drawables.
		if (news.getCollectStatus()) {
			mHolder.item_comment.setBackgroundDrawable(activity
					.getResources().getDrawable(R.drawable.item_comment));
		} else {
			mHolder.item_comment.setBackgroundDrawable(activity
					.getResources().getDrawable(R.drawable.item_comment_no));
		}
		
		// With no picture list, only the right thumbnail shows, loaded from getThumbnails. With
		// one picture, it goes to the large view when getIsLarge is true and otherwise to the
		// right view. With two or more, the three-slot strip shows and the right and large views
		// are hidden.
		if (imgUrlList == null || imgUrlList.size() == 0) {
			mHolder.item_image_layout.setVisibility(View.GONE);
			mHolder.large_image.setVisibility(View.GONE);
			mHolder.right_image.setVisibility(View.VISIBLE);
			imageLoader.displayImage(news.getThumbnails(),
					mHolder.right_image, options);
		} else {
			if (imgUrlList.size() == 1) {
				mHolder.item_image_layout.setVisibility(View.GONE);

				if (news.getIsLarge()) {
					mHolder.large_image.setVisibility(View.VISIBLE);
					mHolder.right_image.setVisibility(View.GONE);
					imageLoader.displayImage(imgUrlList.get(0),
							mHolder.large_image, options);
				} else {
					mHolder.large_image.setVisibility(View.GONE);
					mHolder.right_image.setVisibility(View.VISIBLE);
					imageLoader.displayImage(imgUrlList.get(0),
							mHolder.right_image, options);
				}
			} else {
				mHolder.large_image.setVisibility(View.GONE);
				mHolder.right_image.setVisibility(View.GONE);
				mHolder.item_image_layout.setVisibility(View.VISIBLE);
				imageLoader.displayImage(imgUrlList.get(0),
						mHolder.item_image_0, options);
				// Pictures beyond the third are not shown.
				imageLoader.displayImage(imgUrlList.get(1),
						mHolder.item_image_1, options);
				// 只有两张图时第三格不显示图片
				imageLoader.displayImage(imgUrlList.size() > 2 ? imgUrlList.get(2) : null,
						mHolder.item_image_2, options);

			}
		}
		return convertView;
	}

	static class ViewHolder {
		public LinearLayout item_layout;
		public TextView item_title;
		public ImageView right_image;
		public LinearLayout item_image_layout;
		public ImageView item_image_0;
		public ImageView item_image_1;
		public ImageView item_image_2;
		public ImageView large_image;
		public TextView item_date;
		public ImageView item_comment;
		public TextView item_subject;
	}

	/**
	 * Empties the backing list and notifies, so the list view redraws with zero rows.
	 */
	public void clear() {
		alObjects.clear();
		notifyDataSetChanged();
	}
}
