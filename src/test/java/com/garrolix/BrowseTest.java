/*
 * Robolectric tests of news browsing against the server from AppTestBase. They cover the headlines
 * tab with its slider, paging by pull up and refresh by pull down, opening a row, page rebuilding,
 * the channel row, city picks, failed pulls while offline, and unit checks of PicGallery,
 * PullToRefreshListView and NewsListAdapter. A pull counts as finished once the footer's loading
 * text is gone, because texts skips hidden views.
 */
package com.garrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garrolix.activity.MainActivity;
import com.garrolix.activity.NewsDetailsActivity;
import com.garrolix.adapter.NewsListAdapter;
import com.garrolix.bean.NewsEntity;
import com.garrolix.fragment.CityNewsFragment;
import com.garrolix.view.PicGallery;
import com.garrolix.widget.PullToRefreshListView;
import com.wenmingwang.newsapp.R;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 2: a tab's channels, slider, news rows, pull down / pull up, a row opens details. */
public class BrowseTest extends AppTestBase {

	@Test
	public void headlinesShowSliderRowsPullUpDownAndOpenARow() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		final PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.pullrefresh);
		final ListView list = pull.getRefreshableView();
		// News arrives from a background request, so the test waits until rows follow the headers.
		waitFor(() -> list.getAdapter() != null && list.getCount() > 2);
		// pull header + slider, then page 1 of channel 7
		assertEquals(2, list.getHeaderViewsCount());
		// 12 = 2 headers + 10 rows of the first page.
		assertEquals(12, list.getCount());
		assertTrue(texts(list).containsAll(Arrays.asList("1/4", "省会召开文明城市创建推进会", "2026-12-16 08:47:00")));
		// Six seconds of looper time let the slider's timer move to the second of four slides.
		idle(6000);
		assertTrue(texts(list).containsAll(Arrays.asList("2/4", "全省志愿服务工作会议举行")));

		// Position 11 is the last row, so isReadyForPullUp holds and the UP gesture starts a load.
		scrollTo(list, 11);
		pull(pull, UP);
		// The refresh type is set on release, before the load answers.
		assertEquals(2, pull.getRefreshType());
		waitFor(() -> list.getCount() == 14);
		HashSet<String> ids = new HashSet<String>();
		// Positions 2 to 13 hold all twelve rows. Twelve distinct ids mean page 2 repeats nothing
		// from page 1.
		for (int i = 2; i < 14; i++) {
			ids.add(((NewsEntity) list.getItemAtPosition(i)).getNewsId());
		}
		assertEquals(12, ids.size());
		// back from a row's details (a resume) between two pulls up: page 3 (empty) drops no row
		controller.pause().resume();
		scrollTo(list, 13);
		pull(pull, UP);
		// Waits for the footer to hide; an empty page leaves the count at 14.
		waitFor(() -> !texts(pull).contains("正在加载..."));
		assertEquals(14, list.getCount());

		scrollTo(list, 0);
		pull(pull, DOWN);
		assertEquals(1, pull.getRefreshType());
		// A pull down reloads page 1, bringing the 14 positions back to 12.
		waitFor(() -> list.getCount() == 12);

		// Position 2 is the first row after the two headers.
		list.performItemClick(null, 2, 0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1001", ((NewsEntity) details.getSerializableExtra("news")).getNewsId());

		// 要闻's page is dropped two pages away and made again: its city receiver is there once, as before
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		Intent city = new Intent("REFRESH_ACTIVITY");
		// Counts the receivers before the page is dropped, to compare after it is rebuilt.
		int receivers = shadowOf(activity.getApplication()).getReceiversForIntent(city).size();
		pager.setCurrentItem(2, false);
		idle(100);
		pager.setCurrentItem(0, false);
		// The idle gives the rebuilt page time to register again before the count is compared.
		idle(1000);
		assertEquals(receivers, shadowOf(activity.getApplication()).getReceiversForIntent(city).size());

		ViewGroup channels = (ViewGroup) activity.findViewById(R.id.channel_row);
		assertEquals("[要闻, 本地, 便民]", texts(channels).toString());
		// The third channel opens a page whose text appears once its content loads.
		channels.getChildAt(2).performClick();
		waitFor(() -> texts(activity.findViewById(R.id.pager)).contains("便民服务"));
	}

	@Test
	public void cityPickKeepsLoadedHeadlinesAndLocalPageEndsEachPull() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pullrefresh)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getCount() > 2);
		scrollTo(list, 11);
		// Loads page 2 so the headlines hold 14 positions before the city changes.
		pull(activity.findViewById(R.id.pullrefresh), UP);
		waitFor(() -> list.getCount() == 14);

		((ViewGroup) activity.findViewById(R.id.channel_row)).getChildAt(1).performClick();
		idle(1000);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		final PullToRefreshListView localPull = (PullToRefreshListView) pager.getChildAt(1).findViewById(R.id.pullrefresh);
		final ListView local = localPull.getRefreshableView();

		// 石家庄 › 市辖区 in the left menu: both pages reload through task 1012
		final ListAdapter before = list.getAdapter(), localBefore = local.getAdapter();
		ExpandableListView cities = (ExpandableListView) activity.findViewById(R.id.expand_list);
		cities.expandGroup(0);
		// With group 0 expanded, flat position 1 is its first child.
		cities.performItemClick(null, 1, 0);
		// 5 = 1 header + 4 rows. The new adapters show that both pages reloaded.
		waitFor(() -> list.getAdapter() != before && local.getAdapter() != localBefore && local.getCount() == 5);
		// The rebuilt headlines still hold both loaded pages.
		assertEquals(14, list.getCount());
		assertEquals("石家庄地铁新线开通", ((NewsEntity) local.getItemAtPosition(1)).getTitle());
		// headlines go on with page 3 (empty), not page 2 again
		scrollTo(list, 13);
		pull(activity.findViewById(R.id.pullrefresh), UP);
		waitFor(() -> !texts(activity.findViewById(R.id.pullrefresh)).contains("正在加载..."));
		assertEquals(14, list.getCount());

		// channel 8 has no page 2: the pull ends all the same
		scrollTo(local, 4);
		pull(localPull, UP);
		waitFor(() -> !texts(localPull).contains("正在加载..."));
		final ListAdapter shown = local.getAdapter();
		scrollTo(local, 0);
		pull(localPull, DOWN);
		assertEquals(1, localPull.getRefreshType());
		// The pull down shows up as a new adapter, with 1 header + 4 rows again.
		waitFor(() -> local.getAdapter() != shown);
		assertEquals(5, local.getCount());

		// pulls up that fail end all the same, with a toast
		offline(() -> {
			scrollTo(list, 13);
			pull(activity.findViewById(R.id.pullrefresh), UP);
			scrollTo(local, 4);
			pull(localPull, UP);
			waitFor(() -> !texts(pager).contains("正在加载..."));
		});
		// Both failed pulls end with the timeout toast checked here.
		assertEquals("连接超时", ShadowToast.getTextOfLatestToast());

		// a pull up, then 保定 › 市辖区: the page shows 保定's first page, not the pull's page; the headlines, whose last
		// pull failed, are rebuilt as they were
		scrollTo(local, 4);
		pull(localPull, UP);
		waitFor(() -> !texts(localPull).contains("正在加载..."));
		final ListAdapter headlines = list.getAdapter();
		cities.expandGroup(1);
		// Group 1's first child is found by its flat position, since group 0 is still expanded
		// above it.
		cities.performItemClick(null, cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
		// 3 = 1 header + 2 rows of the second city's first page.
		waitFor(() -> local.getCount() == 3 && list.getAdapter() != headlines);
		assertEquals(14, list.getCount());
		assertTrue(texts(local).containsAll(Arrays.asList("保定古城修缮完成", "清苑乡村道路改造完工")));
	}

	@Test
	public void localPagesStartAtTheTitlesCityAndPullUpItsNextPage() throws Exception {
		// 本地 (8, CityNewsFragment) and channel 0 (NewsFragment's local news); 8 and 石家庄 (37) have two pages, 保定 (38) one
		StringBuilder docs = new StringBuilder();
		// Ids 10 to 20 go to channels 8, 10 and 35, ids 21 to 31 to 37, and id 32 to 38: eleven,
		// eleven and one documents.
		for (int i = 10; i < 33; i++) {
			docs.append(",{newsId:'" + i + "',title:'T" + i + "',pubTime:'2026-12-01 08:" + i + ":00',channels:['"
					+ (i < 21 ? "8','10','35" : i < 32 ? "37" : "38") + "']}");
		}
		// The data file is written under target and given to the server through a system property
		// before the restart.
		Path data = Paths.get("target", "local-news.json");
		Files.write(data, ("{channels:{'2':[{id:'8',channelTab:'city'},{id:'0'}]},documents:[" + docs.substring(1) + "]}").getBytes("UTF-8"));
		System.setProperty("standin.data", data.toString());
		startServer();
		try {
			// Reflection is needed because city_id is a private static field.
			Field city = CityNewsFragment.class.getDeclaredField("city_id");
			city.setAccessible(true);
			city.set(null, null); // a fresh start: no city picked or located yet
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			MainActivity activity = controller.get();
			ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
			waitFor(() -> pager.getChildCount() == 2);
			PullToRefreshListView[] pulls = new PullToRefreshListView[2];
			ListView[] lists = new ListView[2];
			for (int i = 0; i < 2; i++) {
				pulls[i] = (PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.pullrefresh);
				lists[i] = pulls[i].getRefreshableView();
			}
			// 11 = 1 header + 10 rows, and the first row is document 31, the latest of channel 37
			// by time, so a page holds ten rows.
			waitFor(() -> lists[0].getCount() == 11 && "31".equals(((NewsEntity) lists[0].getItemAtPosition(1)).getNewsId()));

			ListAdapter before = lists[0].getAdapter();
			// Both pages answer the city broadcast: page 0 gets a new adapter, and page 1 shows 11
			// positions.
			activity.sendBroadcast(new Intent("REFRESH_ACTIVITY").putExtra("cityId", "37"));
			waitFor(() -> lists[0].getAdapter() != before && lists[1].getCount() == 11);
			for (int i = 0; i < 2; i++) {
				scrollTo(lists[i], 10);
				final PullToRefreshListView failing = pulls[i];
				offline(() -> { // a failed pull up: the next one asks for the same page
					pull(failing, UP);
					waitFor(() -> !texts(pager).contains("正在加载..."));
				});
				// The pull while online then loads page 2: one more row, document 21, the
				// earliest.
				pull(pulls[i], UP);
				waitFor(() -> !texts(pager).contains("正在加载..."));
				assertEquals(12, lists[i].getCount());
				assertEquals("21", ((NewsEntity) lists[i].getItemAtPosition(11)).getNewsId());
			}
			// back from details: 本地 shows page 1 again, not page 2 alone
			ListAdapter shown = lists[0].getAdapter();
			controller.pause().resume();
			waitFor(() -> lists[0].getAdapter() != shown);
			// 11 again: page 1 only.
			assertEquals(11, lists[0].getCount());

			// 保定 has no page 2 while 8 has: the pull ends all the same
			activity.sendBroadcast(new Intent("REFRESH_ACTIVITY").putExtra("cityId", "38"));
			// 2 = 1 header + document 32, the only one in channel 38.
			waitFor(() -> lists[0].getCount() == 2);
			pull(pulls[0], UP);
			waitFor(() -> !texts(pager).contains("正在加载..."));
		} finally {
			// Clearing the property and restarting gives later tests the server's default data.
			System.clearProperty("standin.data");
			startServer();
		}
	}

	@Test
	public void sliderWithoutSlidesShowsNone() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PicGallery gallery = new PicGallery(activity, null);
		// With an empty list, init selects nothing and reports nothing. The null listener is never
		// called, and the gallery lays out no child.
		gallery.init(new ArrayList<NewsEntity>(), 6000, null);
		activity.setContentView(gallery);
		idle(100);
		assertEquals(0, gallery.getChildCount());
	}

	@Test
	public void pullNeedsTheListEndAndTheDistanceAndFiresOncePerRefresh() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView pull = new PullToRefreshListView(activity, null);
		String[] rows = new String[40];
		Arrays.fill(rows, "row");
		pull.getRefreshableView().setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		activity.setContentView(pull);
		idle(100);
		final int[] refreshes = {0};
		pull.setOnRefreshListener(() -> refreshes[0]++);

		// At density 1 the threshold is 60px, so this 50px pull down from the top ends hidden.
		pull(pull, new int[][] {{100, 100}, {100, 130}, {100, 150}, {100, 150}}); // 50px < 60dp
		pull(pull, UP); // at the top, not the bottom
		assertEquals(0, refreshes[0]);
		scrollTo(pull.getRefreshableView(), 0);
		pull(pull, DOWN);
		// mRefreshing makes checkPull ignore this second pull, so the count stays at 1.
		pull(pull, DOWN); // still refreshing
		assertEquals(1, refreshes[0]);
		assertEquals(1, pull.getRefreshType());
		pull.onRefreshComplete();
		// Position 40 is past the last row, and setSelection leaves the list at its end.
		scrollTo(pull.getRefreshableView(), 40);
		pull(pull, UP);
		// onRefreshComplete cleared the flag, so this pull up counts.
		assertEquals(2, refreshes[0]);
		assertEquals(2, pull.getRefreshType());
	}

	@Test
	public void newsListAdapterReplacesOrAppendsAndShowsTimeTitleAndPictures() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Times relative to now: 30 seconds, 330 seconds (5.5 minutes, shown as 5) and 12600000 ms
		// (3.5 hours, shown as 3).
		long now = System.currentTimeMillis();
		String pic = "'http://appserver.example:8080/pic/p.png'";
		String[] json = {"newsId:1,title:T1,picList:[],pubTime:'" + df.format(new Date(now - 30000)),
				"newsId:2,title:T2,picList:[" + pic + "],isLarge:true,pubTime:'" + df.format(new Date(now - 330000)),
				"newsId:3,title:T3,subTitle:S3,picList:[" + pic + "," + pic + "," + pic + "],pubTime:'" + df.format(new Date(now - 12600000)),
				"newsId:4,title:T4,subject:61,picList:[" + pic + "],pubTime:'2026-01-02 03:04:05",
				"newsId:5,title:T5,picList:[" + pic + "," + pic + "],pubTime:'2026-01-02 03:04:05"};
		ArrayList<Object> rows = new ArrayList<Object>();
		for (String fields : json) {
			rows.add(NewsEntity.fromJSON("{" + fields + "'}"));
		}
		NewsListAdapter adapter = new NewsListAdapter(activity);
		// true replaces the list and false appends to it: 2 + 3 = 5 rows.
		adapter.setList(new ArrayList<Object>(rows.subList(0, 2)), true);
		adapter.setList(new ArrayList<Object>(rows.subList(2, 5)), false);
		assertEquals(5, adapter.getCount());

		// seconds, minutes, hours (under 10), else the date; subtitle over title; no, one large, three, two pictures
		String[] shown = {"T1 3[01]秒前", "T2 5分钟前", "S3 3小时前", "T4 专题 2026-01-02 03:04:05", "T5 2026-01-02 03:04:05"};
		int[] picture = {R.id.right_image, R.id.large_image, R.id.item_image_layout, R.id.right_image, R.id.item_image_layout};
		// The 3[01] pattern allows a second to pass between building the data and checking it.
		for (int i = 0; i < 5; i++) {
			View row = adapter.getView(i, null, null);
			assertTrue(texts(row).toString(), String.join(" ", texts(row)).matches(shown[i]));
			for (int id : new int[] {R.id.right_image, R.id.large_image, R.id.item_image_layout}) {
				// Exactly one of the three picture views is visible in each row.
				assertEquals(id == picture[i], row.findViewById(id).getVisibility() == View.VISIBLE);
			}
		}

		// Replacing with one item leaves only document 3.
		adapter.setList(new ArrayList<Object>(rows.subList(2, 3)), true);
		assertEquals(1, adapter.getCount());
		assertEquals("3", ((NewsEntity) adapter.getItem(0)).getNewsId());
	}
}
