/*
 * Starts MainActivity and checks that the database path comes from the package name, that there
 * are five tabs with the expected first and last labels, and that the first tab's news list fills.
 * It then stores isLogin and presses back twice. The first press only shows the exit toast, and
 * the second finishes the activity and removes isLogin.
 */
package com.garrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TabWidget;

import com.garrolix.activity.MainActivity;
import com.garrolix.db.SQLHelper;
import com.garrolix.widget.PullToRefreshListView;
import com.wenmingwang.newsapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the app starts with its five tabs and the first tab's news; back twice exits. */
public class MainActivityTest extends AppTestBase {

	@Test
	public void startsWithFiveTabsAndNewsThenBackTwiceExits() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The helper's database path is "/data/data/" followed by the package name.
		assertEquals(SQLHelper.DB_PATH, "/data/data/" + activity.getPackageName());
		TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
		assertEquals(5, tabs.getTabCount());
		assertEquals("[头条]", texts(tabs.getChildTabViewAt(0)).toString());
		assertEquals("[专题]", texts(tabs.getChildTabViewAt(4)).toString());

		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pullrefresh)).getRefreshableView();
		// More than two adapter rows means news rows arrived beyond the list's header views.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		assertTrue(texts(activity.getWindow().getDecorView()).contains("要闻"));

		// commit writes synchronously, so the flag is present before back is pressed.
		activity.getSharedPreferences("setting", 0).edit().putBoolean("isLogin", true).commit();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The first back press only warns with a toast and leaves the activity running.
		assertEquals("再点击一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
		assertFalse(activity.getSharedPreferences("setting", 0).contains("isLogin")); // exiting logs out
	}
}
