/*
 * Feeds slide images to a Gallery as an endless strip: getCount reports Integer.MAX_VALUE whenever
 * there is at least one slide, and getView folds the requested position back into the list with a
 * modulo. The slide count is taken once in the constructor, so later changes to the list's size
 * are not reflected.
 */
package com.garrolix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.garrolix.bean.NewsEntity;
import com.garrolix.tool.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private int count;
	private ArrayList<NewsEntity> mNewsSlider;
	private Context mContext;
	DisplayImageOptions options;

	public GalleryAdapter(Context c, ArrayList<NewsEntity> sliderEntities) {
		mContext = c;
		mNewsSlider = sliderEntities;
		mInflater = LayoutInflater.from(mContext);
		count = mNewsSlider.size();
		options = Options.getListOptions();
	}

	@Override
	public int getCount() {
		return count > 0 ? Integer.MAX_VALUE : 0; // 没有幻灯片时没有条目
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With 3 slides, position 7 maps to 7 % 3 = 1.
		position = count > 0 ? position % count : position;

		View view = convertView;
		if (view == null)
			view = mInflater.inflate(R.layout.picture_gallery_item, null);

		ImageView iv = (ImageView) view.findViewById(R.id.img);
		iv.setLayoutParams(new Gallery.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(mNewsSlider.get(position).getThumbnails(), iv,
				options);

		// The ImageView itself is returned, so it comes back later as convertView; findViewById on
		// a view whose own id matches returns that view, so the lookup still works on reuse.
		return iv;
	}
}
