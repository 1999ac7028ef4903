/*
 * Three tests cover the details screen. The first opens a row from the main list and checks the
 * article HTML and a comment count of 12. It then pages comments, including a page that fails and
 * is asked for again, posts an anonymous comment and reads it back from the server. After that it
 * toggles the favourite with its icon, and a rightward fling ends the screen. The second opens a
 * pushed document with login preferences set, so the nickname is filled in; an empty comment is
 * refused and a two-line one is posted under that user. The third drives BaseActivity and
 * BaseHandler through Probe, which records every callback in order.
 */
package com.garrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.encrypt.Encrypt;
import com.garrolix.activity.MainActivity;
import com.garrolix.activity.NewsDetailsActivity;
import com.garrolix.base.BaseActivity;
import com.garrolix.base.BaseHandler;
import com.garrolix.dao.BookedNewsDao;
import com.garrolix.widget.PullToRefreshListView;
import com.wenmingwang.newsapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 3: news details with its article, comments, writing a comment, favourite and the back fling. */
public class NewsDetailsTest extends AppTestBase {

	@Test
	public void newsRowShowsArticleAndCommentsThenStoresCommentAndFavourite() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView news = ((PullToRefreshListView) main.findViewById(R.id.pullrefresh)).getRefreshableView();
		waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() > 2);
		news.performItemClick(null, 2, 0); // the first row, under the pull header and the slider
		final NewsDetailsActivity a = Robolectric.buildActivity(NewsDetailsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		final TextView count = (TextView) a.findViewById(R.id.action_comment_count);
		// The comment count and the WebView's HTML arrive asynchronously, so both are waited for
		// before the article is checked.
		waitFor(() -> count.getText().equals("12") && a.findViewById(R.id.wb_details) != null
				&& shadowOf((WebView) a.findViewById(R.id.wb_details)).getLastLoadDataWithBaseURL() != null);
		WebView web = (WebView) a.findViewById(R.id.wb_details);
		// The loaded HTML carries the document title as an h3 heading.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>省会召开文明城市创建推进会</h3>"));

		a.findViewById(R.id.action_view_comment).performClick();
		// Tapping the comment action switches the pager to its second page, index 1.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPages)).getCurrentItem());
		PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.comment_list1);
		final ListView comments = pull.getRefreshableView();
		assertEquals(11, comments.getCount()); // the pull header and the first page of 10
		// Child 1 is the first comment row under the header. It is comment 12 of 12, so the newest
		// comes first.
		assertEquals("[网友12, 2026-12-16 10:50:00, 第12条评论：创建文明城市，人人有责。]",
				texts(comments.getChildAt(1)).toString());
		// Scrolling to the last row makes the following up-pull a load-more request.
		scrollTo(comments, 10);
		offline(() -> {
			pull(pull, UP);
			// While offline the page fails to load, and the loading text must still go away, so
			// the pull is over.
			waitFor(() -> !texts(pull).contains("正在加载...")); // a page that fails ends its pull
		});
		pull(pull, UP);
		// 12 comments in pages of 10 give 10 + 2, and with the header that makes 13 rows.
		waitFor(() -> comments.getCount() == 13); // and the next pull asks for that page again

		a.findViewById(R.id.action_write_comment).performClick();
		// The write action opens a popup window; its content view holds the comment fields.
		View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.com_comment)).setText("支持 100% & +1");
		pop.findViewById(R.id.pop_com).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server is asked for the newest comment, which shows what was actually stored.
		JSONObject stored = newest(a, "1001");
		// Without a login the comment is stored under the anonymous nickname.
		assertEquals("匿名用户", stored.getString("nickname"));
		assertEquals("支持 100% & +1", stored.getString("content"));

		View favor = a.findViewById(R.id.action_favor);
		favor.performClick();
		assertEquals("1001", new BookedNewsDao(a).getNews("bookedNews").get(0).getNewsId());
		// The background's source drawable shows the favoured state: on after the first click,
		// normal after the second.
		assertEquals(R.drawable.ic_action_favor_on_normal, shadowOf(favor.getBackground()).getCreatedFromResId());
		favor.performClick();
		// A second click removes the only favourite, and getNews then gives null.
		assertNull(new BookedNewsDao(a).getNews("bookedNews"));
		assertEquals(R.drawable.ic_action_favor_normal, shadowOf(favor.getBackground()).getCreatedFromResId());

		// a rightward fling goes back
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 200, 0));
		// The pointer moves right from x 20 through 150 to 280 while y drifts only from 200 to
		// 210, a mostly horizontal rightward fling.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 150, 205, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 280, 210, 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void pushedNewsRefusesAnEmptyCommentAndPostsUnderTheLoggedInNickname() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// commit runs before the activity is built, so it reads the login, user id and nickname at
		// start.
		app.getSharedPreferences("setting", 0).edit().putBoolean("isLogin", true).putString("id", "7")
				.putString("nickname", "小李").commit();
		final NewsDetailsActivity a = Robolectric.buildActivity(NewsDetailsActivity.class,
				new Intent(app, NewsDetailsActivity.class).putExtra("from", "push").putExtra("newsId", "1002")).setup().get();
		final TextView count = (TextView) a.findViewById(R.id.action_comment_count);
		// Document 1002 starts with 2 comments.
		waitFor(() -> count.getText().equals("2"));

		a.findViewById(R.id.action_write_comment).performClick();
		View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
		// The nickname field is filled in from the stored preferences.
		assertEquals("小李", ((EditText) pop.findViewById(R.id.com_nickname)).getText().toString());
		pop.findViewById(R.id.pop_com).performClick();
		// Submitting with empty content shows this warning; the count of 3 below is 2 + 1, so
		// nothing was sent.
		assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
		((EditText) pop.findViewById(R.id.com_comment)).setText("第一行\n第二行");
		pop.findViewById(R.id.pop_com).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject stored = newest(a, "1002");
		assertEquals("3", stored.getString("size")); // the empty one was not sent
		assertEquals("小李", stored.getString("nickname"));
		// The stored userId is the "id" preference written at the start of the test.
		assertEquals("7", stored.getString("userId"));
		assertEquals("第一行\n第二行", stored.getString("content"));
	}

	@Test
	public void handlerDeliversResultsNetworkErrorsAndMessages() throws Exception {
		final Probe p = Robolectric.buildActivity(Probe.class).setup().get();
		// Task 5 asks for a page that does not exist, and its failure arrives as
		// onNetworkError(5), the first entry expected below.
		p.doTaskAsync(5, "user/no_such_page.jsp" + Encrypt.verify(p));
		// The first callback comes in asynchronously, so the direct sends wait until it has been
		// recorded.
		waitFor(() -> !p.calls.isEmpty());
		// Trace of the expected list: what 0 with task 6 and data "x" gives "6:x", what 0 with
		// task 7 and no data gives "7", and what 1 with task 8 gives "error 8".
		send(p, 0, 6, "x");
		send(p, 0, 7, null);
		send(p, 1, 8, null);
		assertEquals("[error 5, 6:x, 7, error 8]", p.calls.toString());
		// what 0 with no task key shows a message-error toast and records no call.
		send(p, 0, 0, null);
		assertEquals("消息错误", ShadowToast.getTextOfLatestToast());
		// what 4 shows its data string as a toast.
		send(p, 4, 0, "已发送");
		assertEquals("已发送", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Records each BaseActivity callback as a string, in call order, so one assertion can check
	 * both the kind and the sequence.
	 */
	public static class Probe extends BaseActivity {
		final List<String> calls = new ArrayList<String>();

		@Override
		public void onTaskComplete(int taskId, String result) {
			calls.add(taskId + ":" + result);
		}

		@Override
		public void onTaskComplete(int taskId) {
			calls.add(Integer.toString(taskId));
		}

		@Override
		public void onNetworkError(int taskId) {
			calls.add("error " + taskId);
		}
	}

	/**
	 * Builds a message whose bundle holds "task" only when task is not 0 and "data" only when data
	 * is not null, so these sends can never carry task id 0. handleMessage is called directly on a
	 * new BaseHandler, so the callback has run by the time send returns.
	 */
	private static void send(BaseActivity ui, int what, int task, String data) {
		Bundle bundle = new Bundle();
		if (task != 0) {
			bundle.putInt("task", task);
		}
		if (data != null) {
			bundle.putString("data", data);
		}
		Message msg = Message.obtain(null, what);
		msg.setData(bundle);
		new BaseHandler(ui).handleMessage(msg);
	}

	/** The server's answer with the document's newest comment and its comment count. */
	private static JSONObject newest(Context context, String documentId) throws Exception {
		// Page 1 with page size 1 returns only the newest comment, along with the document's total
		// as "size".
		JSONObject answer = new JSONObject(BaseActivity.request("user/get_comment_by_document.jsp"
				+ Encrypt.verify(context) + "&documentId=" + documentId + "&pageNumber=1&pageSize=1"));
		JSONObject comment = answer.getJSONArray("comments").getJSONObject(0);
		// The total is copied into the comment object so that callers can check both from one
		// object.
		comment.put("size", answer.getString("size"));
		return comment;
	}
}
