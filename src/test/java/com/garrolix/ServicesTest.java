/*
 * Tests the 便民 channel: a grid of nine services, and government guidance that goes from categories
 * to channels to paged document lists and then to details. openServiceChannel builds MainActivity
 * into the shared main field and opens the third channel. follow takes the last started intent
 * from an activity, checks its target class and builds that activity. The other tests build the
 * guidance screens straight from intents. They check paging, where a first page of 10 documents
 * plus the header gives 11 rows and page 2 adds 2. They also check a pull-down reload, an empty
 * page, a tap made after a reload, and offline timeouts that end the pull. The last test checks
 * that a grid cell loads the URL at its own index in Constants.ServiceURL.
 */
package com.garrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabWidget;

import com.garrolix.activity.GuidanceItemDetailsListActivity;
import com.garrolix.activity.GuidanceListActivity;
import com.garrolix.activity.MainActivity;
import com.garrolix.activity.NewsDetailsActivity;
import com.garrolix.activity.ServiceDetailsActivity;
import com.garrolix.bean.NewsEntity;
import com.garrolix.tool.Constants;
import com.garrolix.widget.PullToRefreshListView;
import com.wenmingwang.newsapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the 便民 channel's service grid and government guidance (categories, channels, paged documents). */
public class ServicesTest extends AppTestBase {


	/**
	 * Set by openServiceChannel and read by the helpers that follow intents started from the main
	 * screen, so that helper must run first.
	 */
	private MainActivity main;

	/** MainActivity, 头条's third channel (便民): the channel pages, ServiceFragment's among them. */
	private View openServiceChannel() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewGroup channels = (ViewGroup) main.findViewById(R.id.channel_row);
		// The channel row must have all three channels before the third one, 便民, can be tapped.
		waitFor(() -> channels.getChildCount() == 3);
		assertEquals("便民", texts(channels.getChildAt(2)).get(0));
		channels.getChildAt(2).performClick();
		// Pending main-looper work runs so the page switch is done before the pager is searched.
		shadowOf(Looper.getMainLooper()).idle();
		return main.findViewById(R.id.pager);
	}

	/**
	 * getNextStartedActivity takes the intent, so each started activity can be followed only once.
	 * The intent needs a component for the class name check.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> to) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(to, intent).setup().get();
	}

	private GuidanceItemDetailsListActivity openFirstGuidanceChannel() {
		View pages = openServiceChannel();
		TabWidget tabs = (TabWidget) pages.findViewById(android.R.id.tabs);
		assertEquals("[便民服务, 政务指南]", texts(tabs).toString());
		tabs.getChildTabViewAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView categories = (ListView) pages.findViewById(R.id.guidance_list);
		// The category adapter holds plain strings, and the first category is 交通运输.
		assertEquals("交通运输", categories.getAdapter().getItem(0));
		categories.performItemClick(null, 0, 0);

		GuidanceListActivity channelList = follow(main, GuidanceListActivity.class);
		final ListView channels = (ListView) channelList.findViewById(R.id.guidance_list);
		waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 2);
		// The screen shows the category title followed by its two channels.
		assertEquals("[交通运输, 驾驶证办理, 车辆年检]", texts(channelList.getWindow().getDecorView()).toString());
		channels.performItemClick(null, 0, 0);
		return follow(channelList, GuidanceItemDetailsListActivity.class);
	}

	@Test
	public void guidanceCategoryChannelSecondPageThenDetails() {
		GuidanceItemDetailsListActivity documents = openFirstGuidanceChannel();
		PullToRefreshListView pull = (PullToRefreshListView) documents.findViewById(R.id.guidance_list);
		final ListView list = pull.getRefreshableView();
		// 11 rows are the pull header plus the first page of 10 documents.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
		scrollTo(list, list.getCount() - 1);
		pull(pull, UP);
		// An up-pull from the last row sets refresh type 2; a down-pull sets 1.
		assertEquals(2, pull.getRefreshType());
		waitFor(() -> list.getAdapter().getCount() == 13);

		// Position 11 is the first document on page 2, since the header takes position 0.
		list.performItemClick(null, 11, 11);
		final NewsDetailsActivity details = follow(documents, NewsDetailsActivity.class);
		waitFor(() -> details.findViewById(R.id.wb_details) != null
				&& shadowOf((WebView) details.findViewById(R.id.wb_details)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) details.findViewById(R.id.wb_details)).getLastLoadDataWithBaseURL().data.contains("<h3>境外驾驶证换证</h3>"));
	}

	@Test
	public void pullDownReloadsPageOneAndAnEmptyPageSaysNoMore() {
		// Document lists take their channel as Guidance_id and Guidance_title, unlike the channel
		// list's GuidanceId and GuidanceName.
		Intent intent = new Intent().putExtra("Guidance_id", "301").putExtra("Guidance_title", "驾驶证办理");
		GuidanceItemDetailsListActivity documents = Robolectric.buildActivity(GuidanceItemDetailsListActivity.class, intent).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) documents.findViewById(R.id.guidance_list);
		final ListView list = pull.getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
		scrollTo(list, list.getCount() - 1);
		pull(pull, UP);
		waitFor(() -> list.getAdapter().getCount() == 13);
		scrollTo(list, list.getCount() - 1);
		pull(pull, UP);
		// Page 3 is empty, so only a toast says there is no more and the count stays at 13.
		waitFor(() -> "没有更多".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, list.getAdapter().getCount());

		scrollTo(list, 0);
		// A down-pull from the top reloads page 1 only, and the count drops from 13 back to 11.
		pull(pull, DOWN);
		assertEquals(1, pull.getRefreshType());
		waitFor(() -> list.getAdapter().getCount() == 11);
		assertEquals("驾驶证申领须知", ((NewsEntity) list.getAdapter().getItem(1)).getTitle());
	}

	@Test
	public void aChannelTappedWhileTheListReloadsOpens() {
		Intent intent = new Intent().putExtra("GuidanceId", "189").putExtra("GuidanceName", "交通运输");
		ActivityController<GuidanceListActivity> controller = Robolectric.buildActivity(GuidanceListActivity.class, intent).setup();
		final ListView channels = (ListView) controller.get().findViewById(R.id.guidance_list);
		waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 2);
		controller.pause().resume(); // back from a channel: the list reloads
		// Even after the reload, position 1 still opens the second channel.
		channels.performItemClick(null, 1, 1);
		assertEquals("车辆年检", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("Guidance_title"));
	}

	@Test
	public void networkFailureSaysTimeoutAndEndsThePull() throws Exception {
		Intent intent = new Intent().putExtra("Guidance_id", "301").putExtra("Guidance_title", "驾驶证办理");
		GuidanceItemDetailsListActivity documents = Robolectric.buildActivity(GuidanceItemDetailsListActivity.class, intent).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) documents.findViewById(R.id.guidance_list);
		final ListView list = pull.getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
		offline(() -> {
			// Building a channel list while offline shows the timeout toast; it is reset so the
			// next wait only matches a new toast from the failed pull.
			Robolectric.buildActivity(GuidanceListActivity.class,
					new Intent().putExtra("GuidanceId", "189").putExtra("GuidanceName", "交通运输")).setup();
			waitFor(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
			scrollTo(list, list.getCount() - 1);
			pull(pull, UP);
			waitFor(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));
		});
		pull(pull, UP); // the failed pull has ended, so this one loads page 2
		waitFor(() -> list.getAdapter().getCount() == 13);
	}

	@Test
	public void gridCellOpensItsServicePage() {
		View pages = openServiceChannel();
		GridView grid = (GridView) pages.findViewById(R.id.gridview);
		// Nine services, so position 8 is the last cell.
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("[打折信息]", texts(grid.getAdapter().getView(8, null, grid)).toString());
		grid.performItemClick(null, 8, 8);
		ServiceDetailsActivity details = follow(main, ServiceDetailsActivity.class);
		assertEquals("[打折信息]", texts(details.findViewById(R.id.header_title)).toString());
		WebView web = (WebView) details.findViewById(R.id.service_web);
		// The page loads the URL at the same index as the tapped cell.
		assertEquals(Constants.ServiceURL[8], shadowOf(web).getLastLoadedUrl());
	}
}
