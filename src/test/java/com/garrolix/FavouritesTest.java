/*
 * Two tests cover the favourites screen and the received-messages screen, both entered the way a
 * user would reach them. In the first, two news rows from the main list are opened and favoured on
 * the details page. The favourites list then shows them, and one is unfavoured again from a
 * details page opened out of that list. Its result is handed back so the list shrinks, and
 * delete-all empties the store. The second checks that both screens set no adapter while empty,
 * then fills the received store through its DAO and opens a row by its document id. The helpers
 * loaded and deleteAll are shared by both tests.
 */
package com.garrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.garrolix.activity.BookedNewsActivity;
import com.garrolix.activity.MainActivity;
import com.garrolix.activity.NewsDetailsActivity;
import com.garrolix.activity.ReceivedNewsActivity;
import com.garrolix.bean.NewsEntity;
import com.garrolix.bean.ReceivedNews;
import com.garrolix.dao.BookedNewsDao;
import com.garrolix.dao.ReceivedNewsDao;
import com.garrolix.widget.PullToRefreshListView;
import com.wenmingwang.newsapp.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 7: favourites (filled from the details page) and received messages, opening a row, delete all. */
public class FavouritesTest extends AppTestBase {

	@Test
	public void favouriteTwoUnfavouriteOneFromDetailsThenDeleteAll() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView news = ((PullToRefreshListView) main.findViewById(R.id.pullrefresh)).getRefreshableView();
		// More than three rows are needed so that the two positions just past the header views are
		// both news rows.
		waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() > 3);
		String[] titles = new String[2];
		for (int i = 0; i < 2; i++) {
			// The position is offset by the header count, so i = 0 and i = 1 pick the first two
			// news rows.
			news.performItemClick(null, news.getHeaderViewsCount() + i, 0);
			// getNextStartedActivity takes the intent the click started; its "news" extra supplies
			// the title checked later against the favourites list.
			Intent open = shadowOf(main).getNextStartedActivity();
			titles[i] = ((NewsEntity) open.getSerializableExtra("news")).getTitle();
			NewsDetailsActivity details = loaded(open);
			// Favouring here is what puts the row into the booked store that the favourites screen
			// reads.
			details.findViewById(R.id.action_favor).performClick();
			details.onBackPressed();
		}

		((ListView) main.findViewById(R.id.setting_list)).performItemClick(null, 0, 0);
		BookedNewsActivity booked = Robolectric.buildActivity(BookedNewsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) booked.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// Pending main-looper tasks run before the row texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(list).containsAll(Arrays.asList(titles)));

		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(booked).getNextStartedActivity();
		// A details page opened from this list carries from=booked, which the unfavour-and-return
		// path below relies on.
		assertEquals("booked", open.getStringExtra("from"));
		NewsDetailsActivity details = loaded(open);
		// The row is already favoured, so this click unfavours it.
		details.findViewById(R.id.action_favor).performClick();
		details.onBackPressed();
		assertEquals(BookedNewsActivity.DETAILSRESULT, shadowOf(details).getResultCode());
		// The result is passed to the favourites screen by hand. The count of 1 checked next shows
		// the screen reloads its list on that result.
		shadowOf(booked).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		list = (ListView) booked.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		// The first favourite was the one removed, so only the second title is left.
		assertEquals(titles[1], texts(list).get(0));

		deleteAll(booked);
		assertEquals(0, list.getAdapter().getCount());
		// Once every row is deleted, getNews gives null rather than an empty list.
		assertNull(new BookedNewsDao(booked).getNews("bookedNews"));
	}

	@Test
	public void receivedListOpensRowByDocumentIdAndEmptyScreensHaveNoList() {
		// With nothing stored yet, neither screen gets an adapter on its list.
		assertNull(((ListView) Robolectric.buildActivity(BookedNewsActivity.class).setup().get()
				.findViewById(R.id.list)).getAdapter());
		ReceivedNewsActivity empty = Robolectric.buildActivity(ReceivedNewsActivity.class).setup().get();
		assertNull(((ListView) empty.findViewById(R.id.listCom)).getAdapter());

		ReceivedNewsDao dao = new ReceivedNewsDao(empty);
		assertTrue(dao.addCache(new ReceivedNews("消息一", "内容一", "1002"), "ReceivedNews"));
		// addCache reports success with true; the two messages are stored with ids 1002 and then
		// 1001.
		assertTrue(dao.addCache(new ReceivedNews("消息二", "内容二", "1001"), "ReceivedNews"));
		ReceivedNewsActivity received = Robolectric.buildActivity(ReceivedNewsActivity.class).setup().get();
		ListView list = (ListView) received.findViewById(R.id.listCom);
		shadowOf(Looper.getMainLooper()).idle();
		// The screen title comes first, then each message's title and content in the order they
		// were stored.
		assertEquals("[我的消息, 消息一, 内容一, 消息二, 内容二]", texts(received.getWindow().getDecorView()).toString());

		// Position 1 is the second stored message, so the intent must carry its id 1001 and
		// from=push.
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(received).getNextStartedActivity();
		assertEquals("push", open.getStringExtra("from"));
		assertEquals("1001", open.getStringExtra("newsId"));
		final NewsDetailsActivity details = loaded(open);
		// Document 1001 has 12 comments, so this count shows the document was fetched by the id
		// from the intent.
		waitFor(() -> texts(details.findViewById(R.id.action_comment_count)).contains("12"));

		deleteAll(received);
		assertEquals(0, list.getAdapter().getCount());
		assertNull(dao.getNews("ReceivedNews"));
	}

	/** Opens the details page and waits until the document has arrived (its buttons are then live). */
	private static NewsDetailsActivity loaded(Intent open) {
		final NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
		// Clicking the favour button any earlier would do nothing.
		waitFor(() -> details.findViewById(R.id.action_favor).hasOnClickListeners());
		return details;
	}

	/**
	 * Presses delete, checks that the confirmation dialog asks to delete all messages, confirms
	 * with the positive button and then runs the main looper so the deletion is done before the
	 * caller checks the list.
	 */
	private static void deleteAll(Activity activity) {
		activity.findViewById(R.id.deleteBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除所有消息吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
