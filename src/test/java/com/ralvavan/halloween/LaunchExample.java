/*
 * Runs the app's main flow once and prints what each screen shows at each step, without asserting
 * anything. It launches MainActivity, lets the game add and click an image, then plays the
 * trailer's video screen to its end. Finally it prints the messages logged under the
 * Cocos2dxActivity tag, where each nativeResponse call writes the type and response the game was
 * given.
 */
package com.ralvavan.halloween;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.pridaza.activity.VideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: launches MainActivity under Robolectric and plays the game's part. */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

	@Test
	public void run() {
		ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).create();
		MainActivity main = launch.get();
		print("launched", main);
		// The first print runs right after create and the second after the remaining lifecycle
		// steps, so the splash can be compared across the two.
		launch.start().resume().visible();
		print("splash handled", main);

		// Arguments are the image file, tag 7, left 10, top 20, width 100 and height 50.
		MainActivity.addImageOnMainView("splash.png", 7, 10, 20, 100, 50);
		print("game added image 7", main);
		// The image is found by its tag. MainActivityTest shows that such a click sends the game
		// type 8, response 700.
		main.findViewById(android.R.id.content).findViewWithTag(7).performClick();
		MainActivity.removeImageFromMainView(7);

		MainActivity.startTrailerFullscreen();
		// Robolectric only records the intent that startTrailerFullscreen starts, so the video
		// screen is built from that intent here.
		VideoViewActivity video = Robolectric.buildActivity(VideoViewActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		VideoView videoView = video.findViewById(com.carlospinan.utils.R.id.YoutubeVideoView);
		System.out.println("trailer playing " + shadowOf(videoView).getVideoURIString());
		print("video screen", video);
		// Completion is fired by hand because nothing really plays. Idling the main looper runs
		// any posted work before finishing is read.
		shadowOf(videoView).getOnCompletionListener().onCompletion(new MediaPlayer());
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("video screen finishing: " + video.isFinishing());

		System.out.println("the game received:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxActivity")) {
			System.out.println("  " + item.msg);
		}
	}

	/**
	 * Lists each direct child of the activity's content frame with its class, tag and visibility.
	 */
	private static void print(String when, android.app.Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		System.out.println(when + ", " + activity.getClass().getSimpleName() + " shows:");
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			System.out.println("  " + child.getClass().getSimpleName() + " tag=" + child.getTag()
					+ (child.getVisibility() == View.VISIBLE ? " visible" : " hidden"));
		}
	}
}
