// Stand-in for the ShareSDK one-key share panel (the ShareSDK social sign-in/share SDK can't be
// had here). Nothing is posted: show() writes to the log what would be shared, and what each
// platform the app customizes would receive.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

	private static final String TAG = "OnekeyShare";
	/** The platforms Constants.showShare customizes. */
	private static final String[] PLATFORMS = { "Wechat", "WechatMoments", "QZone" };

	private String title, text, imageUrl;
	private ShareContentCustomizeCallback callback;

	/** No sign-in happens here, so there is no SSO to turn off. */
	public void disableSSOWhenAuthorize() {
	}

	/** Nothing is sent, so no progress notification is shown. */
	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Log.i(TAG, "share: title=" + title + ", text=" + text + ", image=" + imageUrl);
		if (callback == null) {
			return;
		}
		for (String name : PLATFORMS) {
			Platform.ShareParams params = new Platform.ShareParams();
			params.setTitle(title);
			params.setText(text);
			callback.onShare(ShareSDK.getPlatform(name), params);
			Log.i(TAG, name + ": " + params);
		}
	}
}
