/*
 * Plays one video full screen and reports its lifecycle to other screens through local broadcasts.
 * onCreate reads the video size from the launching intent, picks portrait or landscape, scales the
 * VideoView against the display's aspect ratio, registers a stop receiver and starts playback.
 * onPrepared then either places a text label from the intent's extras and loops the video, or
 * keeps a mask view visible until playback has moved past position zero. Completion, a touch-down
 * and an incoming stop action end the activity or notify listeners. The playback position is kept
 * in a field between onPause and onResume.
 */
package com.pridaza.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.carlospinan.utils.R;

public class VideoViewActivity extends Activity implements OnPreparedListener, OnCompletionListener {

	private VideoView videoView;

	private View mVideoMask;

	/**
	 * Playback position in milliseconds, saved in onPause and restored in onResume.
	 */
	private int media_length = 0;

	/**
	 * Set when the intent carries a "labelText" extra; selects the looping-with-label mode over
	 * the masked one-shot mode.
	 */
	private boolean isVideoWithText = false;

	/**
	 * Guards against adding a second label if onPrepared runs again for the same activity.
	 */
	private boolean isLabelAdded = false;

	private BroadcastReceiver stopVideo;


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.video_view);

		Point videoSize = new Point();
		// Missing size extras default to 0, and a 0x0 size fails the portrait test, so that case
		// gets landscape.
		videoSize.x = (int) getIntent().getFloatExtra("videoSizeWidth", 0);
		videoSize.y = (int) getIntent().getFloatExtra("videoSizeHeight", 0);

		if (videoSize.x < videoSize.y) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else {
			// LANDSCAPE ORIENTATION
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_FULLSCREEN);

		String videoURI = getIntent().getStringExtra("logoSplashUri");
		if (getIntent().getStringExtra("labelText") != null) isVideoWithText = true;

		videoView = findViewById(R.id.YoutubeVideoView);

		mVideoMask = findViewById(R.id.video_mask);

		videoView.setVideoURI(Uri.parse(videoURI));
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
				finish();
				return true;
			}
		});

		// Without a label, the video surface is drawn on top of the window and the mask covers it
		// until the first frame plays; with a label, the mask is hidden at once and the surface
		// stays behind so the label stays visible.
		if (isVideoWithText) {
			mVideoMask.setVisibility(View.GONE);
		} else {
			videoView.setZOrderOnTop(true);
		}

		Display display = getWindowManager().getDefaultDisplay();
		// A 0x0 size means no size was sent, so the surface is simply sized to the full display.
		if (videoSize.equals(0, 0)) {
			Point dispSize = getDisplaySize(display);
			videoView.getHolder().setFixedSize(dispSize.x, dispSize.y);

		} else {
			// The ratio of video aspect to display aspect. For a 1600x900 video on a 2000x1000
			// display, r = 1.778 / 2.0 = 0.889, so the Y scale becomes 1.125; r >= 1 stretches X
			// instead.
			float r =
					((float) videoSize.x / (float) videoSize.y)
							/ (
							(float) getDisplaySize(display).x / (float) getDisplaySize(display).y
					);
			if (r >= 1) {
				videoView.setScaleX(r);
			} else {
				videoView.setScaleY(1 / r);
			}

			/**NOTE: In "landscape" situations, a video will fit into screen
			 * exactly through the width, while its height can be smaller.
			 * So, I will put it down to the screen through Y axis
			 * to make it centered in the screen.
			 * **/
			if (videoSize.x > videoSize.y) {
				// With the numbers above, pivotY = 900 / 1.125 - 1000 = -200.
				videoView.setPivotY(
						(float) videoSize.y / videoView.getScaleY() - getDisplaySize(display).y
				);
			} else {
				videoView.setPivotY(0);
			}
		}


		stopVideo = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (getString(R.string.videosplash_stop).equals(intent.getAction())) {
					finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
		};

		// Receiver stays registered until onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(stopVideo, new IntentFilter(getString(R.string.videosplash_stop)));

		playVideo();
	}


	/**
	 ** method that plays video
	 */
	private void playVideo() {
		// Always posts start onto the UI thread, so this call works from any thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				videoView.requestFocus();
				videoView.start();
			}
		});
	}

	/**
	 ** method that create TextView on VideoPlayer
	 */
	private void addLabelOnVideoPlayer() {
		// Extras use the keys written by MainActivity.startSubscriptionIntro; missing numbers
		// default to 0.
		String textToShow = getIntent().getStringExtra("labelText");
		int mFontId = getIntent().getIntExtra("labelFontId", 0);
		float mFontSize = getIntent().getFloatExtra("labelFontSize", 0);
		final float mPosX = getIntent().getFloatExtra("labelPosX", 0);
		final float mPosY = getIntent().getFloatExtra("labelPosY", 0);

		int mColorR = getIntent().getIntExtra("labelColor_R", 0);
		int mColorG = getIntent().getIntExtra("labelColor_G", 0);
		int mColorB = getIntent().getIntExtra("labelColor_B", 0);
		final FrameLayout contentView = findViewById(android.R.id.content);

		Point videoSize = new Point();
		videoSize.x = (int) getIntent().getFloatExtra("videoSizeWidth", 0);
		videoSize.y = (int) getIntent().getFloatExtra("videoSizeHeight", 0);

		if (videoSize.x < videoSize.y) {

			// Font size is a percentage of the content view's short side for the chosen
			// orientation: 5 on a 1000 px high landscape view gives 50 px.
			mFontSize = (mFontSize * contentView.getWidth()) / 100;
		} else {
			// LANDSCAPE ORIENTATION
			mFontSize = (mFontSize * contentView.getHeight()) / 100;
		}


		final TextView textView = new TextView(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setText(textToShow);
		textView.setTextColor(Color.argb(255, mColorR, mColorG, mColorB));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);

		// The label's own width is only known after layout, so the margins are set in the first
		// layout pass and the listener then removes itself to run only once.
		textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
				// Centers the label horizontally on posX percent: width 2000, posX 50, label 300
				// px wide gives a leftMargin of 850.
				layoutParams.leftMargin = (int) ((contentView.getWidth() * mPosX / 100) - ((float) textView.getWidth() / 2));
				layoutParams.topMargin = (int) (contentView.getHeight() * mPosY / 100);
				textView.setLayoutParams(layoutParams);

				textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		// A font id of 0 means no matching font resource, so the default typeface is kept.
		if (mFontId != 0) textView.setTypeface(ResourcesCompat.getFont(this, mFontId));
		contentView.addView(textView);
		isLabelAdded = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For disabled back Button
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {

		// Only the initial press is broadcast; returning false leaves the event unconsumed.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			Intent touchVideo = new Intent(getString(R.string.videosplash_touched));
			LocalBroadcastManager.getInstance(VideoViewActivity.this).sendBroadcast(touchVideo);
		}

		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		Log.i("ON COMPLETION", "" + mp.getCurrentPosition());
		// Listeners get the completion action before the activity closes with a fade.
		Intent intent = new Intent(getString(R.string.videosplash_complete));
		LocalBroadcastManager.getInstance(VideoViewActivity.this).sendBroadcast(intent);

		finish();

		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public void onStopped(MediaPlayer mp) {
		Log.i("ON STOP", "" + mp.getCurrentPosition());

		finish();
	}

	@Override
	public void onPrepared(final MediaPlayer mp) {

		Log.i("ON PREPARED", "" + mp.getCurrentPosition());

		// In label mode the label is added once and the video loops until a stop broadcast
		// arrives.
		if (isVideoWithText) {
			if (!isLabelAdded) addLabelOnVideoPlayer();
			mp.setLooping(true);
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Keeps the mask visible while the position reads 0 and hides it as soon as
					// playback has advanced.
					while (mp.isPlaying()) {

						if (mp.getCurrentPosition() != 0) {
							mVideoMask.setVisibility(View.GONE);
							break;
						} else {
							mVideoMask.setVisibility(View.VISIBLE);
						}
					}
				}
			});
		}

	}


	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		// Real size includes system bar areas; platform versions without getRealSize fall back to
		// the older width and height getters.
		try {
			display.getRealSize(point);
		} catch (NoSuchMethodError ignore) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null) {
			videoView.pause();
			media_length = videoView.getCurrentPosition();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, when media_length is still 0, so the first start seeks
		// to the beginning.
		if (videoView != null) {
			videoView.seekTo(media_length);
			videoView.start();
		}
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(stopVideo);
		super.onDestroy();
	}

}
