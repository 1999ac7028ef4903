/*
 * Turns worker-thread messages into UI calls on a BaseActivity. what 0 delivers a task result, 1 a
 * network error, 2 and 3 show and hide the loading bar, and 4 shows the data text as a toast.
 * Other codes are ignored.
 */
package com.garrolix.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garrolix.tool.AppUtil;

public class BaseHandler extends Handler {
	protected BaseActivity ui;

	public BaseHandler(BaseActivity ui) {
		super();
		this.ui = ui;
	}

	public BaseHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		try {

			switch (msg.what) {
			// 数据加载成功后
			case 0: {
				ui.hideLoadBar();
				String result = msg.getData().getString("data");
				int taskid = msg.getData().getInt("task");
				// A null result still completes the task through the id-only callback, unless
				// AppUtil.isEmptyInt flags the id, in which case an error toast is shown.
				if (result != null) {
					ui.onTaskComplete(taskid, result);
				} else {
					if (AppUtil.isEmptyInt(taskid)) {
						ui.toast("消息错误");
					} else
						ui.onTaskComplete(taskid);
				}
			}
				break;
			
			// 网络异常时

			case 1: {
				ui.hideLoadBar();
				int taskid = msg.getData().getInt("task");
				ui.onNetworkError(taskid);
			}
				break;
			// Loading异步加载任务开始后
			case 2: {
				ui.showLoadBar();
			}
				break;
			// Loading异步加载任务完毕后
			case 3: {
				ui.hideLoadBar();
			}
				break;
			
			case 4: {
				ui.hideLoadBar();
				String msgStr = msg.getData().getString("data");
				ui.toast(msgStr);
			}
				break;
				
			default:;
			}
		
		} catch (Exception e) {
			// An exception from any case is printed and its message is shown as a toast.
			e.printStackTrace();
			ui.toast(e.getMessage());
		}
		
	}
	
}
