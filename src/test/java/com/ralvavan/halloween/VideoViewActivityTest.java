/*
 * Tests the video screen that MainActivity's static calls start. Each test launches MainActivity,
 * requests a video, and builds VideoViewActivity from the intent Robolectric recorded, because a
 * started activity is not launched on its own. Player events are fired by hand through the
 * ShadowVideoView listeners. What the game was told is read from log lines that nativeResponse
 * writes under the Cocos2dxActivity tag.
 */
package com.ralvavan.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.res.ResourcesCompat;

import com.pridaza.activity.VideoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

	private ActivityController<MainActivity> mainController;
	private MainActivity main;
	/**
	 * openVideoScreen refreshes these after each start request, so they always refer to the newest
	 * video screen.
	 */
	private ActivityController<VideoViewActivity> controller;
	private VideoViewActivity video;
	private VideoView videoView;
	private ShadowVideoView player;

	@Before
	public void launch() {
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainController.get();
	}

	private void openVideoScreen() {
		// getNextStartedActivity removes the intent it returns from the queue, so each call must
		// follow exactly one start request.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
		video = controller.get();
		videoView = video.findViewById(com.carlospinan.utils.R.id.YoutubeVideoView);
		player = shadowOf(videoView);
	}

	private View mask() {
		return video.findViewById(com.carlospinan.utils.R.id.video_mask);
	}

	/**
	 * Package-private so that MainActivityTest can check what a click sent.
	 */
	static boolean gameReceived(int type, int response) {
		return timesGameReceived(type, response) > 0;
	}

	private static long timesGameReceived(int type, int response) {
		// Idling first lets responses posted to the main looper be logged before counting.
		shadowOf(Looper.getMainLooper()).idle();
		// Must match nativeResponse's log text exactly; for example, type 5 and response 500 give
		// nativeResponse(5, 500).
		String pair = "nativeResponse(" + type + ", " + response + ")";
		return ShadowLog.getLogsForTag("Cocos2dxActivity").stream().filter(item -> item.msg.equals(pair)).count();
	}

	@Test
	public void trailerPlaysLogoSplashAndKeepsItsPlaceOverPauseAndBackKey() {
		MainActivity.startTrailerFullscreen();
		openVideoScreen();
		assertEquals("android.resource://com.ralvavan.halloween/" + R.raw.logo_splash, player.getVideoURIString());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, video.getRequestedOrientation());

		// The trailer keeps the mask visible once prepared, while the subscription intro hides it.
		player.getOnPreparedListener().onPrepared(new MediaPlayer());
		assertEquals(View.VISIBLE, mask().getVisibility());

		// A full back press, down then up, must leave the trailer screen open.
		video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(video.isFinishing());

		// A seek to 0 while paused must not stick: resume restores the 1200 position taken at
		// pause and plays again.
		videoView.seekTo(1200);
		controller.pause();
		videoView.seekTo(0);
		controller.resume();
		assertEquals(1200, videoView.getCurrentPosition());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
	}

	@Test
	public void subscriptionIntroShowsItsLabelWhenPreparedAndLoops() {
		// Width 1080 and height 1920 give the portrait orientation. The label text, font file and
		// RGB color 255, 128, 0 are passed along with the other numbers.
		MainActivity.startSubscriptionIntro(1080, 1920, "Join now", "Trebuchet MS.ttf", 5, 50, 10, 255, 128, 0);
		openVideoScreen();
		assertEquals("android.resource://com.ralvavan.halloween/" + R.raw.video_intro, player.getVideoURIString());
		// The font file name becomes a font resource id in the intent extra labelFontId; Trebuchet
		// MS.ttf maps to R.font.trebuchet_ms.
		assertEquals(R.font.trebuchet_ms, video.getIntent().getIntExtra("labelFontId", 0));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, video.getRequestedOrientation());
		assertEquals(View.GONE, mask().getVisibility());

		MediaPlayer mp = new MediaPlayer();
		player.getOnPreparedListener().onPrepared(mp);
		ViewGroup content = video.findViewById(android.R.id.content);
		// The label is added only once the player is prepared, as the last child, on top of the
		// video.
		TextView label = (TextView) content.getChildAt(content.getChildCount() - 1);
		assertEquals("Join now", label.getText().toString());
		assertEquals(Color.rgb(255, 128, 0), label.getCurrentTextColor());
		assertSame(ResourcesCompat.getFont(video, R.font.trebuchet_ms), label.getTypeface());
		assertTrue(mp.isLooping());

		// Width and height are swapped, and the font file has no resource; the label must still
		// appear with its text.
		MainActivity.startSubscriptionIntro(1920, 1080, "Join now", "Missing Font.ttf", 5, 50, 10, 255, 128, 0);
		openVideoScreen();
		player.getOnPreparedListener().onPrepared(new MediaPlayer());
		content = video.findViewById(android.R.id.content);
		assertEquals("Join now", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
	}

	@Test
	public void endOfTheVideoClosesItAndTellsTheGame() {
		MainActivity.startTrailerFullscreen();
		openVideoScreen();
		player.getOnCompletionListener().onCompletion(new MediaPlayer());
		assertTrue(video.isFinishing());
		assertTrue(gameReceived(5, 500));
	}

	@Test
	public void recreatedMainScreenTellsTheGameNoMoreThanBefore() {
		MainActivity.startTrailerFullscreen();
		openVideoScreen();
		player.getOnCompletionListener().onCompletion(new MediaPlayer());
		long before = timesGameReceived(5, 500); // main screens of earlier tests are still open
		// Clearing the log makes the next count cover only the run after recreate, which must
		// equal the count taken before it.
		ShadowLog.clear();

		mainController.recreate();
		main = mainController.get();
		MainActivity.startTrailerFullscreen();
		openVideoScreen();
		player.getOnCompletionListener().onCompletion(new MediaPlayer());
		assertEquals(before, timesGameReceived(5, 500));
	}

	@Test
	public void touchOnTheVideoTellsTheGame() {
		MainActivity.startTrailerFullscreen();
		openVideoScreen();
		// A touch at 160, 240 sends type 5, response 501, and must not also send the completion
		// response 500.
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 240, 0));
		assertTrue(gameReceived(5, 501));
		assertFalse(gameReceived(5, 500));
	}

	@Test
	public void stopVideoAndPlayerErrorCloseTheVideoScreen() {
		MainActivity.startTrailerFullscreen();
		openVideoScreen();
		VideoViewActivity replaced = video;
		// stopVideo must close the instance made by recreate; the one it replaced is destroyed but
		// never marked as finishing.
		controller.recreate();
		video = controller.get();
		MainActivity.stopVideo();
		// Idling runs any close that was posted to the main looper before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.isFinishing());
		assertFalse(replaced.isFinishing());

		MainActivity.startTrailerFullscreen();
		openVideoScreen();
		// A player error closes the screen without sending the completion response 500.
		player.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertTrue(video.isFinishing());
		assertFalse(gameReceived(5, 500));
	}
}
