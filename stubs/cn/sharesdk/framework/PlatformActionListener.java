// Stand-in for the ShareSDK social sign-in/share SDK's result listener (the SDK can't be had
// here), with the callbacks LoginActivity implements.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
