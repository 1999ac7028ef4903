// Stand-in for a ShareSDK platform (part of the ShareSDK social sign-in/share SDK, which can't
// be had here). Sign-in is not rebuilt: showUser answers at once as the SDK does on success.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	public static final int SHARE_WEBPAGE = 4;

	/** The action code of a user-info request (showUser), as listeners receive it. */
	public static final int ACTION_USER_INFOR = 8;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** No client app to sign in through here, so the choice has no effect. */
	public void SSOSetting(boolean disabled) {
	}

	/** Signs the platform's user in and reports the user's profile (account null: that user). */
	public void showUser(String account) {
		String userName = name + "用户";
		db.userName = userName;
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("name", userName);
		if (listener != null) {
			listener.onComplete(this, ACTION_USER_INFOR, res);
		}
	}

	public static class ShareParams {
		private String title, text, url, titleUrl, site, siteUrl;
		private int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		@Override
		public String toString() {
			return "title=" + title + ", text=" + text + ", url=" + url + ", titleUrl=" + titleUrl
					+ ", site=" + site + ", siteUrl=" + siteUrl + ", shareType=" + shareType;
		}
	}
}
