package com.garrolix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolix.db.SQLHelper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.NewsServer;

/** Starts the stand-in server for each class and points the app's URLs at it through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static NewsServer server;

	/** A pull down from the top and a pull up from the bottom of a PullToRefreshListView (past 60dp). */
	static final int[][] DOWN = {{100, 100}, {100, 130}, {100, 200}, {100, 200}};
	static final int[][] UP = {{100, 300}, {100, 270}, {100, 200}, {100, 200}};

	@BeforeClass
	public static void startServer() throws Exception {
		if (server != null) {
			server.stop(); // each class starts from the server's data file, whatever the classes before stored
		}
		server = NewsServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.port()));
	}

	/** Deletes the app's database file, so that the next app start copies the shipped one again. */
	@After
	public void freshInstall() {
		new File(SQLHelper.DB_PATH + "/databases/" + SQLHelper.DB_NAME).delete();
	}

	/** Runs the main looper until the condition holds (background requests post their results there). */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Sends DOWN, MOVE, MOVE, UP at the points, then runs the main looper 500ms. */
	static void pull(View view, int[][] points) {
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < points.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], points[i][0], points[i][1], 0));
		}
		idle(500);
	}

	/** Runs the steps with the server out of reach (the proxy port closed), then points back at it. */
	static void offline(Runnable steps) throws IOException {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", Integer.toString(closed.getLocalPort()));
		try {
			steps.run();
		} finally {
			System.setProperty("http.proxyPort", Integer.toString(server.port()));
		}
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void scrollTo(ListView list, int position) {
		list.setSelection(position);
		idle(100);
	}

	/** The texts of all shown TextViews under the view, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
