/*
 * Checks the views MainActivity places in its content frame under Robolectric. The splash covers
 * the screen until the main looper runs. Images added by the game through the static
 * addImageOnMainView are positioned by margins and size and report clicks to the game.
 * removeImageFromMainView takes them out again by tag.
 */
package com.ralvavan.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void splashCoversTheScreenUntilTheHandlerHidesIt() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The splash is read as the last child of the content frame, so it is drawn over
		// everything added before it.
		ImageView splash = (ImageView) content.getChildAt(content.getChildCount() - 1);
		assertEquals(R.drawable.splash, shadowOf(splash.getBackground()).getCreatedFromResId());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().width);
		assertEquals(View.VISIBLE, splash.getVisibility());

		// The splash is still visible after create and is gone only once the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, splash.getVisibility());
	}

	@Test
	public void imageAddedByTheGameSitsInPlaceAndTellsTheGameWhenClicked() {
		// setup runs create through resume and visible, so the content view is attached before the
		// game adds images.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The file name splash.png resolves to R.drawable.splash, as the next assertion checks;
		// the numbers are tag 7, left 10, top 20, width 100 and height 50.
		MainActivity.addImageOnMainView("splash.png", 7, 10, 20, 100, 50);
		ImageView image = activity.findViewById(android.R.id.content).findViewWithTag(7);
		assertEquals(R.drawable.splash, shadowOf(image.getDrawable()).getCreatedFromResId());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals(100, params.width);
		assertEquals(50, params.height);

		image.performClick();
		// gameReceived idles the looper and then searches the log for type 8, response 700.
		assertTrue(VideoViewActivityTest.gameReceived(8, 700));
	}

	@Test
	public void removeImageTakesOnlyTheTaggedOne() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.addImageOnMainView("splash.png", 7, 10, 20, 100, 50);
		// A second image with tag 8 shows that removal matches by tag, not by position or by being
		// the last one added.
		MainActivity.addImageOnMainView("splash.png", 8, 0, 0, 30, 30);
		MainActivity.removeImageFromMainView(7);
		View content = activity.findViewById(android.R.id.content);
		assertNull(content.findViewWithTag(7));
		assertEquals(View.VISIBLE, content.findViewWithTag(8).getVisibility());
	}
}
