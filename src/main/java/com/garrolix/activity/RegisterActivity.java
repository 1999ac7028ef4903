/*
 * Registration screen: the button's click handler checks the four input fields in turn and, if
 * they pass, starts an asynchronous email-availability request. onTaskComplete receives that reply
 * and, on a "1" result, sends the registration request, whose own "1" reply closes the screen. The
 * email and password sent at registration are read again from the fields at that later moment. A
 * network failure of either request reaches onNetworkError, which shows one timeout toast.
 */
package com.garrolix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.encrypt.Encrypt;
import com.garrolix.base.BaseActivity;
import com.garrolix.tool.AppUtil;
import com.garrolix.tool.Constants;
import com.wenmingwang.newsapp.R;

import java.net.URLEncoder;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity  {

	private EditText edt_email ;
	private EditText edt_username;
	private EditText edt_pwd ;
	private EditText edt_repwd ;
	private Button btn_register = null;
	private TextView title;
	protected boolean showLoadBar = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_page);
        
		init();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//检查网络是否链接
		validateInternet();
		StatService.onResume(this);
	}

	protected void init()
	{
		
		edt_email = (EditText)findViewById(R.id.ui_email_input);
		edt_username = (EditText)findViewById(R.id.ui_username_input);
		edt_pwd = (EditText) findViewById(R.id.ui_password_input);
		edt_repwd = (EditText) findViewById(R.id.ui_repassword_input);
		btn_register = (Button)findViewById(R.id.register_btn);
		btn_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in a fixed order and stop at the first failure, so an empty email is
				// reported before its format. The repeat password is compared only once name and
				// password are non-empty, so an empty repeat field fails the equality check.
				if( edt_email.length() <= 0 ){
					toast("邮箱不能为空！");
				}
				else if(!AppUtil.isEmail(edt_email.getText().toString())){
					toast("请输入正确的邮箱格式");
				}
				else if(edt_username.length()<=0 || edt_pwd.length()<=0){
					toast("用户名或密码不能为空！");
				}
				else if(!edt_pwd.getText().toString().equals(edt_repwd.getText().toString())){
					toast("密码不一致！");
				}
				else {
					try {
						// The email is URL-encoded as UTF-8 and appended after the value
						// Encrypt.verify returns; the encoding's checked exception is caught and
						// printed, with no toast.
						doTaskAsync(Constants.task.checkEmail, Constants.api.checkEmail + Encrypt.verify(RegisterActivity.this) + "&email=" + URLEncoder.encode(edt_email.getText().toString(), "UTF-8") + "&appId=1");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		title =	(TextView)findViewById(R.id.header_title);
		title.setText("注册账户");
	}
	//执行注册动作
	private void doTaskRegister(){
		// The password goes into the query as the string AppUtil.EncodeMd5 returns, while the
		// email and nickname are URL-encoded.
		String md5Pas = AppUtil.EncodeMd5(edt_pwd.getText().toString());
		try {
			doTaskAsync(Constants.task.register,Constants.api.register+Encrypt.verify(RegisterActivity.this) + "&email="+ URLEncoder.encode(edt_email.getText().toString(), "UTF-8") + "&nickname=" + URLEncoder.encode(edt_username.getText().toString(), "UTF-8") + "&password=" + md5Pas + "&appId=1");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTaskComplete(int taskId, String message) {
		super.onTaskComplete(taskId, message);
		
		// Both replies must be JSON with a string "result"; a parse error or a missing key lands
		// in the catch and shows the failure toast. Other task ids get nothing beyond the base
		// class call.
		switch(taskId){
		case Constants.task.checkEmail:
			JSONObject obj;
			try {
				obj = new JSONObject(message);
				String msg = obj.getString("result");
				if( msg.equals("1") ){
					doTaskRegister();
				}else{
					toast("此邮箱已经存在");
				}
			} catch (Exception e) {
				e.printStackTrace();
				toast("注册失败");
			}
			
			break;
		case Constants.task.register:
			try {
				JSONObject obj2 = new JSONObject(message);
				if( obj2.getString("result").equals("1") ){
					toast("注册成功");
					finish();
				}else{
					toast("注册失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
				toast("注册失败");
			}

			break;
		}
	}
	
	@Override
	public void onNetworkError(int taskId) {
		super.onNetworkError(taskId);
		toast("连接超时");
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity, so the slide pair set right after it applies
		// to that exit.
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}
	
}
