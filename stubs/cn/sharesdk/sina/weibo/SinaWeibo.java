// Stand-in for ShareSDK's Sina Weibo platform (the ShareSDK social sign-in/share SDK can't be
// had here).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public SinaWeibo() {
		super(NAME);
	}
}
