// Stand-in for the Umeng app update SDK, which can't be had here: there is no update service to
// ask, so the check only writes a log line and shows no dialog.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "update check: no update service here, no new version");
	}
}
