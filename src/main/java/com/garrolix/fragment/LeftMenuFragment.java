/*
 * Builds the left drawer's city menu and locates the device, and both report a city by
 * broadcasting Constants.ACTION with cityName and cityId extras. The menu lists cities from
 * CityDao, each expanding to a whole-city entry and its districts; a tap sends select "1". The
 * Baidu location client starts in onCreateView and polls every five seconds until a network result
 * arrives. Its city name is matched against the city table, then the district table, and the
 * result is sent with select "0" before the client stops. onDestroy stops the client as well.
 */
package com.garrolix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garrolix.adapter.ExpandableListViewAdapter;
import com.garrolix.bean.CityEntity;
import com.garrolix.dao.CityDao;
import com.garrolix.tool.Constants;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuFragment extends Fragment {
	private View rootView;
	private ExpandableListView cityListView;
	private ExpandableListViewAdapter adapter;
	private List<CityEntity> groupData;
	private List<List<CityEntity>> childData;
	private TextView top_left_city;;
	private TextView curCity;
	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = new MyLocationListener();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams") 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.left_drawer_fragment, null);
		findView();
		// 声明LocationClient类
		mLocationClient = new LocationClient(getActivity().getApplicationContext());
		// 注册监听函数
		mLocationClient.registerLocationListener(myListener);
		// 设置定位参数
		setLocationOption();
		// 开启定位
		mLocationClient.start();
		return rootView;	
	}
	
	/**
	 * 这里是获取和绑定左侧滑动菜单资源
	 */
	private void findView() {
		groupData = new ArrayList<CityEntity>();
		childData = new ArrayList<List<CityEntity>>();
		
		CityDao cityDao = new CityDao(getActivity());
		groupData = cityDao.getCitys("city");
		if(groupData != null && groupData.size() > 0) {
			for(int i=0; i<groupData.size(); i++) {
				List<CityEntity> tempArray = new ArrayList<CityEntity>();
				// Child 0 of every group is a "市辖区" entry carrying the city's own channel id, so
				// picking it requests the whole city's news. Its id i+1 treats the group at index
				// i as having database id i+1.
				CityEntity city = new CityEntity(Integer.toString(i+1), "市辖区", groupData.get(i).getChannelId());
				tempArray.add(city);
				// Districts follow, matched on city_id = i+1: the group at index 0 gets the
				// districts with city_id "1".
				tempArray.addAll(cityDao.getDistricts("district", new String[]{"id", "name", "channelId"}, "city_id=?", new String[]{Integer.toString(i+1)}));
				childData.add(tempArray);
			}
		}
		
		// Looked up in the hosting activity's views, not the drawer's, so the activity layout must
		// contain it.
		top_left_city = (TextView) getActivity().findViewById(R.id.top_left_city);
		curCity = (TextView) rootView.findViewById(R.id.cur_city);;
		cityListView = (ExpandableListView)rootView.findViewById(R.id.expand_list);
		cityListView.setGroupIndicator(null);
		adapter = new ExpandableListViewAdapter(getActivity(),groupData,childData);
		cityListView.setAdapter(adapter);
		
		cityListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				String city = childData.get(groupPosition).get(childPosition).getName();
				// The title shows the group's city name even when a district is tapped, while the
				// broadcast carries the district.
				top_left_city.setText(groupData.get(groupPosition).getName());
				Intent cityIntent = new Intent(Constants.ACTION);
				cityIntent.putExtra("select", "1");
				cityIntent.putExtra("cityName", city);
				cityIntent.putExtra("cityId", childData.get(groupPosition).get(childPosition).getChannelId());
				getActivity().sendBroadcast(cityIntent);
				// Returning false reports the click as not handled.
				return false;
			}
		});
	}
	
	/**
	 * 设置定位参数
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Five-second interval: results keep coming until the listener stops the client.
		option.setScanSpan(5 * 1000);
		mLocationClient.setLocOption(option);
	}
	
	/**
	 * 这里格式化获取的定位数据，取出市级别的地名
	 * 
	 * @param addr
	 *            当前定位的位置信息
	 * @return 返回市级别的地名
	 */
	private String formatCity(String addr) {
		String city = null;
		if (addr.contains("县")) {
			// County case: text after the first 市 through 县, e.g. 河北省石家庄市正定县 gives 正定县; with no 市,
			// indexOf gives -1 and the cut starts at 0.
			city = addr.substring(addr.indexOf("市") + 1, addr.indexOf("县") + 1);
		} else {
			int indOf = addr.indexOf("市");
			int lastInd = addr.lastIndexOf("市");
			if (indOf == lastInd) {
				if (addr.contains("省")) {
					// One 市 and a 省: the name between them, e.g. 河北省石家庄市长安区 gives 石家庄.
					city = addr.substring(addr.indexOf("省") + 1, addr.indexOf("市"));
				} else if (addr.contains("市")) {
					// One 市 and no 省: everything before it, e.g. 北京市朝阳区 gives 北京.
					city = addr.substring(0, addr.indexOf("市"));
				}
			} else {
				// Two or more 市: after the first through the last, keeping the suffix, e.g.
				// 河北省石家庄市辛集市 gives 辛集市.
				city = addr.substring(addr.indexOf("市") + 1, addr.lastIndexOf("市") + 1);
			}
		}
		// Stays null when the address has none of 县, 市 or 省.
		return city;
	}

	/**
	 * 定位结果监听，网络定位成功后广播当前城市并停止定位
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Only network-located results are used; other location types are ignored and the
			// client keeps polling.
			if (location != null && location.getLocType() == BDLocation.TypeNetWorkLocation) {
				String addrStr = formatCity(location.getAddrStr());
				curCity.setText(addrStr);
				
				Intent intentReceiver = new Intent(Constants.ACTION);
		        intentReceiver.putExtra("select", "0");

				CityDao cityDao = new CityDao(getActivity());
				// The formatted name is matched by nickname, first among cities, then among
				// districts.
				CityEntity city = cityDao.getCity("city", "nickname=?", new String[]{addrStr});
				if(city == null) {
					city = cityDao.getCity("district", "nickname=?", new String[]{addrStr});
				}
				// No match falls back to channel id 37 under the name 石家庄, the same id
				// CityNewsFragment uses by default.
				if (city == null) {
					intentReceiver.putExtra("cityId", "37");
					top_left_city.setText("石家庄");
					intentReceiver.putExtra("cityName", "石家庄");
				}else {
					top_left_city.setText(addrStr);
					intentReceiver.putExtra("cityName", addrStr);
					intentReceiver.putExtra("cityId", city.getChannelId());
				}
				getActivity().sendBroadcast(intentReceiver);
				// Stopping after the first usable result means one location broadcast per start of
				// the client.
				mLocationClient.stop();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mLocationClient.stop();
		
	}
}
