// Stand-in for the Baidu location SDK's client, which can't be had here. It plays the device:
// start() reports one network fix whose address is the system property "location.address"
// (no fix when it is unset), delivered on the main looper at the end of the first scan (after the
// option's scan span) unless stop() runs first.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		final String address = System.getProperty("location.address");
		if (address == null) {
			return;
		}
		final BDLocation fix = new BDLocation(BDLocation.TypeNetWorkLocation, option.needAddress ? address : null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(fix);
				}
			}
		}, option.scanSpan);
	}

	/** Drops the fixes not yet delivered (the handler is this client's own). */
	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}
}
