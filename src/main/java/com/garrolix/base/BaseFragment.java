/*
 * Fragment counterpart of BaseActivity's request flow. It runs BaseActivity.request on a new
 * thread and posts the outcome to the main thread. There it calls onTaskComplete with the body, or
 * onNetworkError when the request threw.
 */
package com.garrolix.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.io.IOException;

public class BaseFragment extends Fragment {

	/**
	 * Bound to the main looper so result callbacks run on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** 在工作线程请求服务器，结果在界面线程交给本碎片 */
	public void doTaskAsync(final int taskId, final String url) {
		new Thread() {
			@Override
			public void run() {
				// A null body marks failure; a successful empty response is still non-null and
				// goes to onTaskComplete.
				String data = null;
				try {
					data = BaseActivity.request(url);
				} catch (IOException e) {
					e.printStackTrace();
				}
				final String result = data;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If the fragment has been detached by the time the result arrives,
						// neither callback runs.
						if (getActivity() == null) {
							return;
						}
						if (result != null) {
							onTaskComplete(taskId, result);
						} else {
							onNetworkError(taskId);
						}
					}
				});
			}
		}.start();
	}

	public void onTaskComplete(int taskId, String result) {
	}

	public void onNetworkError(int taskId) {
	}

	public void toast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
