package com.ralvavan.halloween;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashCoversTheScreenUntilTheHandlerHidesIt() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		ImageView splash = (ImageView) content.getChildAt(content.getChildCount() - 1);
		assertEquals(R.drawable.splash, shadowOf(splash.getBackground()).getCreatedFromResId());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().width);
		assertEquals(View.VISIBLE, splash.getVisibility());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, splash.getVisibility());
	}
}
