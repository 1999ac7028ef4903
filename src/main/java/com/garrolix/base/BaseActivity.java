/*
 * Base activity giving subclasses background HTTP requests, a centred loading spinner, a network
 * check and an optional swipe-right-to-go-back gesture. doTaskAsync runs request on a new thread
 * and reports through messages to BaseHandler. Those messages carry the task id and either the
 * response text or an error code, and BaseHandler's code decides which callback receives them. The
 * onTaskComplete and onNetworkError hooks are empty here for subclasses to override.
 */
package com.garrolix.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.garrolix.tool.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class BaseActivity extends FragmentActivity {

	/**
	 * Created with the activity; all results from worker threads pass through it.
	 */
	protected BaseHandler handler = new BaseHandler(this);

	private ProgressBar loadBar;

	private GestureDetector gestureDetector;

	/**
	 * Off by default; dispatchTouchEvent checks the detector only after setNeedBackGesture(true).
	 */
	private boolean needBackGesture = false;

	/**
	 * 在工作线程请求 Constants.SERVER_URL + url，结果经 handler 回到界面线程：
	 * what=0 带 task 和 data，what=1 带 task（网络异常），2/3 显示和隐藏加载条
	 */
	public void doTaskAsync(final int taskId, final String url) {
		new Thread() {
			@Override
			public void run() {
				// The spinner is toggled through messages because views may only be touched on the
				// UI thread.
				handler.sendEmptyMessage(2);
				// The bundle is attached in both outcomes, so a network-error message still
				// carries the task id.
				Bundle bundle = new Bundle();
				bundle.putInt("task", taskId);
				Message msg = handler.obtainMessage();
				try {
					bundle.putString("data", request(url));
					msg.what = 0;
				} catch (IOException e) {
					e.printStackTrace();
					msg.what = 1;
				}
				// Queued before the result, so the spinner is hidden before the result message is
				// handled.
				handler.sendEmptyMessage(3);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}.start();
	}

	/** 同步请求服务器，空格、换行等控制字符和非ASCII字符按UTF-8编码 */
	public static String request(String url) throws IOException {
		StringBuilder sb = new StringBuilder(Constants.SERVER_URL);
		// Walks by code point so a surrogate pair is encoded as one character; "a b" becomes
		// "a%20b" and "中" becomes "%E4%B8%AD", while ASCII such as ? & = passes unchanged and
		// keeps the query structure.
		for (int i = 0; i < url.length(); i += Character.charCount(url.codePointAt(i))) {
			int c = url.codePointAt(i);
			if (c == ' ') {
				sb.append("%20");
			} else if (c > 127 || c < ' ') {
				sb.append(URLEncoder.encode(new String(Character.toChars(c)), "UTF-8"));
			} else {
				sb.append((char) c);
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
		// Connect and read each time out after 10 seconds; the timeout exception is an IOException
		// and so reaches callers as a network error.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			// A non-200 status is turned into an IOException, so callers handle it like a network
			// failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// read returns -1 at end of stream, which ends the loop.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			in.close();
			// The body is always decoded as UTF-8, whatever the response headers say.
			return out.toString("UTF-8");
		} finally {
			// Runs even when the status check or a read throws.
			conn.disconnect();
		}
	}

	public void onTaskComplete(int taskId, String result) {
	}

	public void onTaskComplete(int taskId) {
	}

	public void onNetworkError(int taskId) {
	}

	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showLoadBar() {
		// The spinner is created once and added centred over the activity's content frame.
		if (loadBar == null) {
			loadBar = new ProgressBar(this);
			((ViewGroup) findViewById(android.R.id.content)).addView(loadBar,
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		loadBar.setVisibility(View.VISIBLE);
		// Brought to front on each call so it stays above views added after it was created.
		loadBar.bringToFront();
	}

	public void hideLoadBar() {
		if (loadBar != null) {
			loadBar.setVisibility(View.GONE);
		}
	}

	public void overlay(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/** 检查网络，无连接时提示 */
	public boolean validateInternet() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			toast("网络连接不可用，请检查网络设置");
			return false;
		}
		return true;
	}

	/** 开启后向右滑动返回 */
	public void setNeedBackGesture(boolean need) {
		needBackGesture = need;
		// The detector is built only the first time the gesture is enabled; disabling just clears
		// the flag.
		if (need && gestureDetector == null) {
			gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					// Needs a rightward fling of more than 150 px with vertical travel under half
					// the horizontal: dx 200 with dy 90 qualifies, dy 110 does not.
					if (e1 != null && e2.getX() - e1.getX() > 150
							&& Math.abs(e2.getY() - e1.getY()) < Math.abs(e2.getX() - e1.getX()) / 2) {
						onBackPressed();
						return true;
					}
					return false;
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A consumed fling is not passed on to the views below.
		if (needBackGesture && gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	public Context getContext() {
		return this;
	}
}
