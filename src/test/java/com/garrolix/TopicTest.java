/*
 * Two Robolectric tests walk from MainActivity to a topic page and check the intents each click
 * queues, without letting Robolectric launch anything. The first clicks the fifth tab and waits
 * for the three topic rows. It then builds TopicNewsActivity by hand from the captured intent and
 * clicks its first news row. The second clicks a home-list row whose document has a subject and
 * checks the topic arguments it sends. Both read queued starts through nextStarted.
 */
package com.garrolix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabWidget;

import com.garrolix.activity.MainActivity;
import com.garrolix.activity.NewsDetailsActivity;
import com.garrolix.activity.TopicNewsActivity;
import com.garrolix.bean.ChannelDetail;
import com.garrolix.bean.NewsEntity;
import com.garrolix.widget.PullToRefreshListView;
import com.wenmingwang.newsapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 4: the topics tab opens a topic page (banner, summary, news); a news row with a subject opens its topic. */
public class TopicTest extends AppTestBase {

	static Intent nextStarted(final android.app.Activity activity) {
		// peekNextStartedActivity leaves the intent queued, so polling with it is harmless;
		// getNextStartedActivity then takes it off the queue.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void topicTabOpensTopicPageAndItsFirstNewsRow() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(4).performClick();
		// Runs the main looper's queued work so that the tab switch is done before topic_list is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		final ListView topics = (ListView) activity.findViewById(R.id.topic_list);
		waitFor(() -> topics.getAdapter() != null && topics.getCount() == 3);
		assertEquals("[垃圾分类, 节约粮食, 冬季安全]", texts(topics).toString());

		topics.performItemClick(topics.getChildAt(0), 0, 0);
		Intent intent = nextStarted(activity);
		assertEquals(TopicNewsActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric only records the start, so the topic page is built here from the recorded
		// intent.
		TopicNewsActivity topic = Robolectric.buildActivity(TopicNewsActivity.class, intent).setup().get();
		final ListView list = ((PullToRefreshListView) topic.findViewById(R.id.pullrefresh)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getCount() > 2);
		// title, banner header with the summary, then channel 61's news
		assertEquals("[河北文明网专题, 　　　垃圾分类就是新时尚，人人参与，从身边做起。, 垃圾分类知识问答, 2026-12-14 10:25:00, "
				+ "垃圾分类走进千家万户, 专题, 2026-12-14 08:01:00]", texts(topic.getWindow().getDecorView()).toString());

		list.performItemClick(null, 2, 0);
		// Read without waiting, so the click must queue the start at once; if it queues none,
		// details is null and the next line throws.
		Intent details = shadowOf(topic).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1015", ((NewsEntity) details.getSerializableExtra("news")).getNewsId());
	}

	@Test
	public void newsRowWithSubjectOpensItsTopic() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pullrefresh)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getCount() > 2);
		// two headers (pull, slider): the third row is document 1003, subject 61
		list.performItemClick(null, 4, 0);
		Intent intent = nextStarted(activity);
		assertEquals(TopicNewsActivity.class.getName(), intent.getComponent().getClassName());
		// The topic's arguments travel in a Bundle nested under "idBundle", not as top-level
		// extras.
		Bundle bundle = intent.getBundleExtra("idBundle");
		assertEquals("61", bundle.getString("id"));
		assertEquals("topic", bundle.getString("bundleFrom"));
		assertEquals("河北文明网专题", bundle.getString("topicName"));
		assertEquals("垃圾分类就是新时尚，人人参与，从身边做起。", ((ChannelDetail) bundle.getSerializable("topicDetail")).getSummary());
	}
}
