// Stand-in for the Baidu location SDK's request options (the SDK can't be had here). The
// stand-in device has no GPS and no coordinates and gives one network fix per start, so only
// the address setting counts.
package com.baidu.location;

public class LocationClientOption {

	boolean needAddress;

	public void setOpenGps(boolean openGps) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
