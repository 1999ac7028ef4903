/*
 * Shows the user screen: a two-row menu that opens the received-message and saved-news screens,
 * plus a login text and a logout button driven by the "setting" SharedPreferences file.
 * onCreateView opens those preferences and calls initView. initView fills the menu, shows the
 * stored email and the logout button when "isLogin" is true, and wires the clicks. Tapping the
 * login text starts the login screen for a result, and onActivityResult refreshes the text and
 * button from the preferences when LOGINRESULT comes back. Logout resets the login keys and
 * restores the prompt.
 */
package com.garrolix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolix.activity.BookedNewsActivity;
import com.garrolix.activity.LoginActivity;
import com.garrolix.activity.ReceivedNewsActivity;
import com.garrolix.adapter.RoundAdapter;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFragment extends Fragment {
	
	// 布局
	private View homeView;
	// 列表
	private ListView mListView;
	// 适配器
	private RoundAdapter adapter;
	//Button
	private Button logout;
	//保存登录状态的SharedPreferences
	private SharedPreferences settings;
	//登录
	private TextView mLoginText;
	//常量
	public static final int LOGINREQUEST = 1;
	/**
	 * onActivityResult treats only this result code, together with LOGINREQUEST, as a completed
	 * login.
	 */
	public static final int LOGINRESULT=  2;
	
	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		homeView = inflater.inflate(R.layout.user_fragment, null);
		// The logout handler writes the same "setting" file.
		settings = getActivity().getSharedPreferences("setting",Context.MODE_PRIVATE);//设置SharedPreferences
		// settings has to be assigned before initView, which reads "isLogin" from it.
		initView();
		return homeView;
	}
	/*
	 * 初始化控件
	 */
	private void initView(){
		//获取主界面的标题栏并设置可见
		RelativeLayout mainTitleBar = (RelativeLayout) getActivity().findViewById(R.id.title_bar);
		mainTitleBar.setVisibility(View.VISIBLE);
		
		mListView = (ListView) homeView.findViewById(R.id.list);
		// The order of this array fixes the positions: 0 opens received messages and 1 opens saved
		// news in the click handler below.
		String[] adapterData = { "收到的消息", "收藏的新闻" };
		List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
		
		for (int i = 0; i < adapterData.length; i++) {
			String tag = adapterData[i];
			Map<String, Object> map = new HashMap<String, Object>();
			// Each row becomes a map with the single key "text1", which holds its label.
			map.put("text1", tag);
			listMap.add(map);
		}

		adapter = new RoundAdapter(listMap, getActivity());
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions other than 0 and 1 do nothing; each branch starts its screen from the
				// application context and slides it in from the right.
				if(position==0){
					//收到的新闻
					Intent intent_login = new Intent(getActivity().getApplicationContext(), ReceivedNewsActivity.class);
	                startActivity(intent_login);
	                getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				}
				else if(1 == position ){
					//收藏的新闻
					Intent intent_login = new Intent(getActivity().getApplicationContext(), BookedNewsActivity.class);
	                startActivity(intent_login);
	                getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				}
			}
		});
		
		logout = (Button)homeView.findViewById(R.id.logout_btn);
		mLoginText = (TextView)homeView.findViewById(R.id.user_textValue);
		// When the user is not logged in, the text and button keep the state the layout defines.
		if(settings.getBoolean("isLogin", false)){	//判断是否登录
			
			mLoginText.setText(settings.getString("email", "已登录"));
			logout.setVisibility(View.VISIBLE);
		}
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preferences are opened again by the same name, so this edits the same file
				// the settings field reads.
				SharedPreferences settings = getActivity().getSharedPreferences("setting",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("isLogin", false);
				// The email key is overwritten with "111" rather than removed, and nickname and id
				// are set to empty strings.
				editor.putString("email", "111");
				editor.putString("nickname","");
				editor.putString("id", "");
				// commit writes synchronously, so the values are stored before the screen switches
				// to the signed-out prompt.
				editor.commit();
				mLoginText.setText(R.string.loginFirst);
				logout.setVisibility(View.GONE);
			}

		});
		
		mLoginText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_login = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
                // The request code lets onActivityResult recognise the return from this launch.
                startActivityForResult(intent_login,UserFragment.LOGINREQUEST);
                getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			}

		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case LOGINREQUEST:
			// Any other result code leaves the text and button unchanged; the email shown is read
			// from the preferences, not from the returned intent.
			if(resultCode==LOGINRESULT){
				mLoginText.setText(settings.getString("email", "已登录"));
				logout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		
		// The superclass runs after the local handling, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
