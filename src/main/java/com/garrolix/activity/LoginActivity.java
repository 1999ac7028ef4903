/*
 * Screen where the user signs in by email and password, requests a password reset, or signs in
 * through a Sina Weibo or QZone account. Email login and reset send a request through doTaskAsync,
 * and onTaskComplete handles the reply by its task id. Social sign-in goes through authorize; the
 * platform listener callbacks forward results as messages to mHandler, which handleMessage
 * processes. Both login paths end the same way: they write email, nickname, id and isLogin into
 * the "setting" preferences, set the result code UserFragment.LOGINRESULT and finish.
 */
package com.garrolix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.baidu.mobstat.StatService;
import com.encrypt.Encrypt;
import com.garrolix.base.BaseActivity;
import com.garrolix.bean.User;
import com.garrolix.fragment.UserFragment;
import com.garrolix.tool.AppUtil;
import com.garrolix.tool.Constants;
import com.wenmingwang.newsapp.R;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {

	/**
	 * Message codes posted by the platform callbacks and read in handleMessage; the three values
	 * only need to differ from each other.
	 */
	private static final int MSG_AUTH_CANCEL = 2;

	private static final int MSG_AUTH_ERROR = 3;

	private static final int MSG_AUTH_COMPLETE = 4;

	private EditText edt_username;
	private EditText edt_pwd;
	private Button btn_login;
	private Button btn_register;
	private Button btn_loginsina;
	private Button btn_loginqq;
	private SharedPreferences settings;
	/**
	 * Built in onCreate with this activity as its callback, so messages sent from the platform
	 * listener methods run handleMessage on the thread that created it.
	 */
	private Handler mHandler;

	private TextView title;
	private TextView findPassword;
	
	
	protected boolean showLoadBar = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_page);
		mHandler = new Handler(this);
		initView();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	protected void onResume() {
		super.onResume();// 不可缺少
		validateInternet();
		StatService.onResume(this);
	}

	protected void initView() {

		edt_username = (EditText) findViewById(R.id.ui_username_input);
		edt_pwd = (EditText) findViewById(R.id.ui_password_input);
		btn_login = (Button) findViewById(R.id.ui_login_btn);
		btn_register = (Button) findViewById(R.id.ui_register_btn);
		btn_loginsina = (Button) findViewById(R.id.login_weibo);
		btn_loginqq= (Button)findViewById(R.id.login_qq);
		// Same "setting" file that MainActivity opens and clears when the user exits.
		settings = getSharedPreferences("setting", Context.MODE_PRIVATE);

		// 登录
		btn_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doTaskLogin();
			}
		});

		// 用户注册
		btn_register.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				overlay(RegisterActivity.class);
			}
		});

		// 微博登录
		btn_loginsina.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each click initialises the SDK again before looking up the platform by name, so
				// the SDK is never used before its first initialisation.
				ShareSDK.initSDK(LoginActivity.this);
				Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
				authorize(sina);
			}
		});
		// QQ登录
		btn_loginqq.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShareSDK.initSDK(LoginActivity.this);
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				authorize(qzone);
			}
		});
		
		
		title = (TextView) findViewById(R.id.header_title);
		title.setText("登录账户");// 设置标题

		findPassword = (TextView) findViewById(R.id.findPass);
		findPassword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A reset is only requested when the username field holds text. The field's text
				// is sent as the email, URL-encoded as UTF-8, after the verification string from
				// Encrypt.verify.
				if (edt_username.length() > 0 ) {// 判断不为空
					try {
						doTaskAsync(Constants.task.resetPassword ,
								Constants.api.resetPassword
										+ Encrypt.verify(LoginActivity.this)
										+ "&email="+URLEncoder.encode(edt_username.getText().toString(), "UTF-8")+"&appId=1");
							  
							 
					} catch (Exception e) {
						// Any failure while building or sending the request is only printed, and
						// the user gets no message.
						e.printStackTrace();
					}
				} else {
					toast("请输入注册时的邮箱！");
				}

			}

		});
	}

	// 执行授权,授权回调使用SDK默认提供的方式
	private void authorize(Platform plat) {
		// 设置监听，也可以在回调方法中传递listener参数
		plat.setPlatformActionListener(this);
		// 使用SSO授权，通过客户端授权
		plat.SSOSetting(true);
		// 获取用户资料
		plat.showUser(null);
	}

	/**
	 * 登录
	 */
	private void doTaskLogin() {
		// Both fields must be non-empty; otherwise no request is sent and a toast reports the
		// missing input.
		if (edt_username.length() > 0 && edt_pwd.length() > 0) {// 判断不为空
			// The password is hashed by AppUtil.EncodeMd5 first, so only the hash goes into the
			// query string.
			String md5Pas = AppUtil.EncodeMd5(edt_pwd.getText().toString());
			try {
				doTaskAsync(Constants.task.login,
						Constants.api.login
								+ Encrypt.verify(LoginActivity.this)
								+ "&email="+URLEncoder.encode(edt_username.getText().toString(), "UTF-8")
								+ "&password=" + md5Pas + "&appId=1");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			toast("邮箱或密码不能为空！");
		}
	}

	@Override
	public void onTaskComplete(int taskId, String message) {
		super.onTaskComplete(taskId, message);
		// Task ids not listed here are ignored after the base class has seen them.
		switch (taskId) {
		/********************* 登录业务 *******************/
		case Constants.task.login: {// 用户登录
			try {
				String s = message.trim();
				JSONObject resultObject = new JSONObject(s);
				String result = resultObject.getString("result");
				// Only the string "1" counts as success. Any other value, including "0", is
				// reported as a wrong username or password.
				if (result.equals("1")) {// 成功
					JSONObject userObject = new JSONObject(resultObject
							.getString("user"));

					// The user object is parsed from a string and then turned back into a string
					// for User.fromJSON. If "user" is missing or malformed, the catch below shows
					// a failure toast and nothing is stored.
					User user = User.fromJSON(userObject.toString());
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("email", user.getEmail());
					editor.putString("nickname", user.getNickname());
					editor.putString("id", user.getId());
					editor.putBoolean("isLogin", true);
					editor.commit();

					Intent intent = new Intent(getApplicationContext(),
							MainActivity.class);
					// The intent only carries the result back to the caller; no activity is
					// started from it.
					setResult(UserFragment.LOGINRESULT, intent);
					finish();

				} else {// 用户名或密码错误
					toast("用户名或密码错误");
				}

			} catch (Exception e) {
				e.printStackTrace();
				toast("登录失败");
			}
		}
			break;
		case Constants.task.resetPassword :{// 重置密码

			try {
				String s = message.trim();
				JSONObject resultObject = new JSONObject(s);
				String result = resultObject.getString("result");
				if (result.equals("1")) {// 成功
					AlertDialog.Builder builder = new AlertDialog.Builder(this);

					builder.setTitle("请求成功");
					builder.setMessage("系统已将更新后的密码发到注册邮箱");
					// The button has no listener, so pressing it only dismisses the dialog.
					builder.setPositiveButton("确定", null);
					builder.show();
				} else {// 失败
					toast("请求失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
				toast("请求失败");
			}
		}
			break;
		}
	}

	@Override
	public void onNetworkError(int taskId) {
		super.onNetworkError(taskId);
		toast("连接超时");
	}

	public void onBackPressed() {
		super.onBackPressed();
		// Applied after the activity has finished, so leaving this screen slides in the reverse
		// direction.
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	/** 授权回调的处理 */
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only the user-info action is forwarded; results from other actions are dropped.
		if (action == Platform.ACTION_USER_INFOR) {// 获取用户资料
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			// The platform name is passed rather than the Platform object, and handleMessage looks
			// the platform up again by that name. The result map is packed along but never read.
			msg.obj = new Object[] { platform.getName(), res };
			mHandler.sendMessage(msg);
		}
	}

	/** 授权出现异常的处理 */
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {// 获取用户资料
			mHandler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		// The stack trace is printed for every action, including those that send no message.
		t.printStackTrace();
	}

	/** 授权被取消的处理 */
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {// 获取用户资料
			mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	/** 对不同消息的处理 */
	public boolean handleMessage(Message msg) {
		// Message codes other than the three auth codes fall through and return false.
		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			// 取消授权
			toast(getResources().getString(R.string.auth_cancel));
		}
			break;
		case MSG_AUTH_ERROR: {
			// 授权失败
			toast(getResources().getString(R.string.auth_error));
		}
			break;
		case MSG_AUTH_COMPLETE: {
			// 授权成功
			toast(getResources().getString(R.string.auth_complete));
			Object[] objs = (Object[]) msg.obj;
			String platform = (String) objs[0];

			// 获取平台对象
			Platform db = ShareSDK.getPlatform(platform);

			// Platform sign-ins store empty email and id, and the nickname comes from the
			// platform's stored user name. Code that reads "id" therefore sees an empty string
			// after a social login.
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("email", "");
			editor.putString("nickname", db.getDb().getUserName());
			editor.putString("id", "");
			editor.putBoolean("isLogin", true);
			editor.commit();

			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			setResult(UserFragment.LOGINRESULT, intent);
			finish();
		}
			break;

		}

		// Returns false even for handled codes, so the Handler may still pass the message to its
		// own handleMessage.
		return false;
	}
}
