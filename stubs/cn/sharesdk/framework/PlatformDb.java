// Stand-in for the per-platform account store of the ShareSDK social sign-in/share SDK, which
// can't be had here: holds the user name of the last showUser.
package cn.sharesdk.framework;

public class PlatformDb {

	String userName;

	public String getUserName() {
		return userName;
	}
}
