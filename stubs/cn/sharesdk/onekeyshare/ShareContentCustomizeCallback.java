// Stand-in for the ShareSDK one-key share panel's per-platform hook (the ShareSDK social
// sign-in/share SDK can't be had here).
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
