package com.garrolix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.garrolix.activity.MainActivity;
import com.garrolix.widget.PullToRefreshListView;
import com.wenmingwang.newsapp.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the stand-in server, then the real MainActivity (through
 * AppApplication) under Robolectric; prints the texts on screen and writes target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pullrefresh)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		waitFor(() -> picturesShown(list)); // the slider's and the rows' pictures come from the stand-in server
		View decor = activity.getWindow().getDecorView();
		System.out.println("On screen: " + texts(decor));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			System.out.println("Screenshot: target/screenshot.png");
		} catch (Throwable e) {
			System.out.println("No screenshot on this machine: " + e);
		}
	}

	/** Whether the shown picture views under the view (slider, row pictures) all hold a picture, and there is one. */
	private static boolean picturesShown(View view) {
		List<ImageView> pictures = new ArrayList<ImageView>();
		collect(view, pictures);
		for (ImageView picture : pictures) {
			if (picture.getDrawable() == null) {
				return false;
			}
		}
		return !pictures.isEmpty();
	}

	/** The views that the slider and the news rows load their pictures into. */
	private static final List<Integer> PICTURE_IDS = Arrays.asList(R.id.img, R.id.right_image, R.id.large_image,
			R.id.item_image_0, R.id.item_image_1, R.id.item_image_2);

	private static void collect(View view, List<ImageView> pictures) {
		if (view instanceof ImageView && view.isShown() && PICTURE_IDS.contains(view.getId())) {
			pictures.add((ImageView) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), pictures);
		}
	}
}
