// Stand-in for ShareSDK's QQ Zone platform (the ShareSDK social sign-in/share SDK can't be had
// here).
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

	public static final String NAME = "QZone";

	public QZone() {
		super(NAME);
	}
}
