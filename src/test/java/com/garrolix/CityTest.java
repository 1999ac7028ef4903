package com.garrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolix.activity.MainActivity;
import com.garrolix.bean.NewsEntity;
import com.garrolix.lib.SlidingMenu;
import com.wenmingwang.newsapp.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5: the left menu of cities and districts, a pick or a location fix reloads city news. */
public class CityTest extends AppTestBase {

	@After
	public void clearLocation() {
		System.clearProperty("location.address");
	}

	/** Whether a news list under the view holds a row with that title. */
	private static boolean lists(View view, String title) {
		if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
			Adapter adapter = ((ListView) view).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getItem(i) instanceof NewsEntity && title.equals(((NewsEntity) adapter.getItem(i)).getTitle())) {
					return true;
				}
			}
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (lists(((ViewGroup) view).getChildAt(i), title)) {
				return true;
			}
		}
		return false;
	}

	private static void dragOpenLeft(SlidingMenu menu) {
		pull(menu, new int[][] {{10, 200}, {40, 200}, {200, 200}, {200, 200}});
	}

	@Test
	public void edgeDragOpensCitiesAndPickingADistrictReloadsCityNews() {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final SlidingMenu menu = activity.getSlidingMenu();
		dragOpenLeft(menu);
		assertTrue(menu.isMenuShowing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(menu.isMenuShowing());

		dragOpenLeft(menu);
		ExpandableListView cities = (ExpandableListView) activity.findViewById(R.id.expand_list);
		assertEquals("[石家庄, 保定, 唐山]", texts(cities).toString());
		cities.performItemClick(cities.getChildAt(1), 1, 1);
		idle(500);
		assertEquals("[石家庄, 保定, 市辖区, 清苑县, 唐山]", texts(cities).toString());
		cities.performItemClick(cities.getChildAt(3), 3, 1);

		waitFor(() -> !menu.isMenuShowing());
		assertEquals("保定", ((TextView) activity.findViewById(R.id.top_left_city)).getText().toString());
		// the 本地 channel (CityNewsFragment) lists channel 53's news, not 保定's (38)
		final View decor = activity.getWindow().getDecorView();
		waitFor(() -> lists(decor, "清苑乡村道路改造完工") && !lists(decor, "保定古城修缮完成"));
	}

	@Test
	public void locationFixGoesThroughFormatCityAndNicknamesElseFallsBack() {
		// address, cur_city, title city and cityName, cityId, a title of that channel alone (the 本地 page
		// first loads the case before's city, which CityNewsFragment keeps in a static)
		String[][] cases = {
				{ "河北省石家庄市正定县城关", "正定县", "正定县", "51", "正定古城夜景亮灯" }, // 县
				{ "河北省石家庄市辛集市", "辛集市", "辛集市", "52", "辛集举办皮革文化节" }, // two 市
				{ "河北省保定市竞秀区", "保定", "保定", "38", "清苑乡村道路改造完工" }, // one 市 with 省
				{ "北京市朝阳区", "北京", "石家庄", "37", "石家庄地铁新线开通" }, // no such nickname: fallback
				{ "唐山市路北区", "唐山", "唐山", "39", "唐山港冬季运输繁忙" }, // one 市 without 省
				{ "雄安新区", "", "石家庄", "37", "石家庄地铁新线开通" } }; // no 县, 市 or 省: null, fallback
		for (String[] c : cases) {
			System.setProperty("location.address", c[0]);
			final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			final View decor = activity.getWindow().getDecorView();
			waitFor(() -> texts(decor).contains("本地"));
			idle(5000); // the first scan
			waitFor(() -> lists(decor, c[4]));
			List<Intent> sent = shadowOf(activity).getBroadcastIntents();
			Intent intent = sent.get(sent.size() - 1);
			assertEquals(c[0], "0", intent.getStringExtra("select"));
			assertEquals(c[0], c[2], intent.getStringExtra("cityName"));
			assertEquals(c[0], c[3], intent.getStringExtra("cityId"));
			assertEquals(c[0], c[1], ((TextView) activity.findViewById(R.id.cur_city)).getText().toString());
			assertEquals(c[0], c[2], ((TextView) activity.findViewById(R.id.top_left_city)).getText().toString());
		}
	}
}
