// Stand-in for the Baidu location SDK's request options (the SDK can't be had here). The
// stand-in device has no GPS and no coordinates and gives one network fix per start, so only
// the address setting and the scan span (the time to that fix) count.
package com.baidu.location;

public class LocationClientOption {

	boolean needAddress;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
