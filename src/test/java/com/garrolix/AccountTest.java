/*
 * Robolectric tests of the account screens against the news server that AppTestBase starts. They
 * cover registering, logging in and out through the right menu, input refusals, password reset,
 * the share-SDK login, the right menu's rows, the email and MD5 helpers, and RoundAdapter's row
 * corners. The server starts once per class, so each test registers its own email. The helpers
 * fill the forms and return the latest toast.
 */
package com.garrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garrolix.activity.BookedNewsActivity;
import com.garrolix.activity.LoginActivity;
import com.garrolix.activity.MainActivity;
import com.garrolix.activity.RegisterActivity;
import com.garrolix.adapter.RoundAdapter;
import com.garrolix.tool.AppUtil;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: register, log in (also by the share SDK), reset password, the right menu's user panel; job 9: its rows. */
public class AccountTest extends AppTestBase {

	@Test
	public void registerLogInShowsUserInRightMenuThenLogOut() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.top_more).performClick();
		assertTrue(main.getSlidingMenu().isSecondaryMenuShowing());
		View menu = main.findViewById(R.id.right_menu);
		assertEquals("点击登录", texts(menu).get(0));
		main.findViewById(R.id.user_textValue).performClick();
		// The login screen is started for a result. The captured intent lets the test build that
		// screen and later hand its result back to main.
		IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
		login.findViewById(R.id.ui_register_btn).performClick();
		// Registration opens from the login screen's button, so the started intent is passed on to
		// the helper.
		assertEquals("注册成功", register(shadowOf(login).getNextStartedActivity(), "ming@hb.cn", "阿明&阿红", "pw1", "pw1"));

		fill(login, "ming@hb.cn", "pw1");
		login.findViewById(R.id.ui_login_btn).performClick();
		// Login answers from a background request, so the main looper runs until the screen
		// finishes.
		waitFor(login::isFinishing);
		// Each activity here was built on its own, so the result code and data are delivered to
		// main by hand.
		shadowOf(main).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		// After the result, the panel's first two texts are the email and the log-out label.
		assertEquals("[ming@hb.cn, 退出登录]", texts(menu).subList(0, 2).toString());
		assertEquals("阿明&阿红", main.getSharedPreferences("setting", 0).getString("nickname", null));

		main.findViewById(R.id.logout_btn).performClick();
		assertEquals("点击登录", texts(menu).get(0));
		// The default is true, so the assertion passes only if logout stored false.
		assertFalse(main.getSharedPreferences("setting", 0).getBoolean("isLogin", true));
	}

	@Test
	public void registerRefusesBadInput() {
		// Each line opens a fresh register screen. Only the fifth registers, so the sixth meets an
		// email already taken.
		assertEquals("请输入正确的邮箱格式", register(null, "hong.hb.cn", "红", "pw", "pw"));
		assertEquals("用户名或密码不能为空！", register(null, "hong@hb.cn", "", "pw", "pw"));
		assertEquals("用户名或密码不能为空！", register(null, "hong@hb.cn", "红", "", ""));
		assertEquals("密码不一致！", register(null, "hong@hb.cn", "红", "pw", "pw2"));
		assertEquals("注册成功", register(null, "hong@hb.cn", "红", "pw", "pw"));
		assertEquals("此邮箱已经存在", register(null, "hong@hb.cn", "红2", "pw", "pw"));
	}

	@Test
	public void logInRefusalsPasswordResetAndShareSdkLogIn() {
		// Registered first, so the reset and the later wrong-password login refer to an existing
		// account.
		register(null, "gang@hb.cn", "刚", "pw", "pw");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// An empty form gives its toast at once, with no wait needed.
		login.findViewById(R.id.ui_login_btn).performClick();
		assertEquals("邮箱或密码不能为空！", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.findPass).performClick();
		assertEquals("请输入注册时的邮箱！", ShadowToast.getTextOfLatestToast());
		// An unknown email needs a server answer, so the failure toast arrives only after the
		// looper runs.
		fill(login, "nobody@hb.cn", "pw");
		login.findViewById(R.id.findPass).performClick();
		waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));

		fill(login, "gang@hb.cn", "pw");
		login.findViewById(R.id.findPass).performClick();
		// The reset answers in a dialog, whose texts are read from its decor view.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("请求成功"));
		login.findViewById(R.id.ui_login_btn).performClick(); // the old password no longer works
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		// The share-SDK login finishes the screen with result code 2 and stores the nickname it
		// received.
		login.findViewById(R.id.login_qq).performClick();
		waitFor(login::isFinishing);
		assertEquals(2, shadowOf(login).getResultCode());
		assertEquals("QZone用户", login.getSharedPreferences("setting", 0).getString("nickname", null));
	}

	@Test
	public void rightMenuRowsOpenFavouritesCheckUpdateAndShare() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView rows = (ListView) main.findViewById(R.id.setting_list);
		assertEquals("[收藏的新闻, 检查更新, 推荐给好友]", texts(rows).toString());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals(BookedNewsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Clearing the log first ties the count of exactly one to this tap.
		ShadowLog.clear();
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertEquals(1, ShadowLog.getLogsForTag("UmengUpdateAgent").size());
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		// The share call is checked through what it logs under its tag.
		String shared = ShadowLog.getLogsForTag("OnekeyShare").toString();
		assertTrue(shared, shared.contains("title=河北文明网, text=河北文明网http://appserver.example:8080/apps/"));
		assertTrue(shared, shared.contains("QZone: title=河北文明网"));
	}

	@Test
	public void isEmailAndEncodeMd5() {
		// A dot and a plus before the @ and a three-label domain are accepted. The bad list covers
		// null, empty, no @, no dot in the domain, a double @, a space and a one-letter last
		// label.
		assertTrue(AppUtil.isEmail("a.b+c@mail.hb.cn"));
		for (String bad : new String[] { null, "", "ab.cn", "a@b", "a@@b.cn", "a b@c.cn", "a@b.c" }) {
			assertFalse(bad, AppUtil.isEmail(bad));
		}
		// Each expected digest has 32 lowercase hex characters, the form EncodeMd5 builds.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", AppUtil.EncodeMd5("a"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", AppUtil.EncodeMd5(""));
	}

	@Test
	public void roundListCornersFollowTheRows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		data.add(Collections.<String, Object>singletonMap("text1", "a"));
		RoundAdapter adapter = new RoundAdapter(data, activity);
		// With one row: the both-ends background and a visible spacer. After two more rows and
		// notifyDataSetChanged, every row is checked again.
		assertCorner(adapter, 0, R.drawable.bottom_and_top_round, View.VISIBLE);
		data.add(Collections.<String, Object>singletonMap("text1", "b"));
		data.add(Collections.<String, Object>singletonMap("text1", "c"));
		adapter.notifyDataSetChanged();
		assertCorner(adapter, 0, R.drawable.top_round, View.VISIBLE);
		assertCorner(adapter, 1, R.drawable.bottom_round, View.GONE);
		assertCorner(adapter, 2, R.drawable.bottom_and_top_round, View.VISIBLE);
	}

	private static void assertCorner(RoundAdapter adapter, int row, int drawable, int space) {
		// Null convertView and parent force a freshly built row.
		View view = adapter.getView(row, null, null);
		assertEquals(drawable, shadowOf(view.findViewById(R.id.textValue).getBackground()).getCreatedFromResId());
		assertEquals(space, view.findViewById(R.id.space).getVisibility());
	}

	/** Fills RegisterActivity (opened by the intent, or alone), taps register and answers the toast it ends with. */
	private static String register(Intent intent, String email, String name, String pwd, String repwd) {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		// The reset makes the wait below end on this screen's toast, not one left over from an
		// earlier step.
		ShadowToast.reset();
		((EditText) register.findViewById(R.id.ui_email_input)).setText(email);
		((EditText) register.findViewById(R.id.ui_username_input)).setText(name);
		((EditText) register.findViewById(R.id.ui_password_input)).setText(pwd);
		((EditText) register.findViewById(R.id.ui_repassword_input)).setText(repwd);
		register.findViewById(R.id.register_btn).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void fill(LoginActivity login, String email, String pwd) {
		((EditText) login.findViewById(R.id.ui_username_input)).setText(email);
		((EditText) login.findViewById(R.id.ui_password_input)).setText(pwd);
	}
}
