// Stand-in for a fix of the Baidu location SDK, which can't be had here: a fix's type and
// address, as LocationClient reports them.
package com.baidu.location;

public class BDLocation {

	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final String addrStr;

	public BDLocation(int locType, String addrStr) {
		this.locType = locType;
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return locType;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
