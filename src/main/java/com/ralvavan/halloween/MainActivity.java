/*
 * Main screen that shows a full-screen splash image over its content and hides it through a
 * main-looper handler. It stores itself, the application context, the package name and two raw
 * video ids in static fields. The static methods use those fields to launch VideoViewActivity,
 * send it a stop broadcast, and add or remove tagged images on the content view, so onCreate must
 * run before any of them is called. Video completion and touch broadcasts from the player are
 * forwarded through sendNativeResponseOnOpenGLThread.
 */
package com.ralvavan.halloween;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.carlospinan.utils.BaseMainActivity;
import com.carlospinan.utils.ConfigUtils;
import com.pridaza.activity.VideoViewActivity;

import java.lang.ref.WeakReference;

public class MainActivity extends BaseMainActivity {

	public static final String TAG = "MainActivity";

	//set to true to log everything related to this activity
	public static final boolean DEBUG_MAINACTIVITY = false;

	private static splashHandler mSplashHandler;
	private static ImageView splash;
	private static final int STOPSPLASH = 0;
	private static final long SPLASHTIME = 0;

	private static Context myAppContext;
	private static int logoSplashId;
	private static int subscriptionIntroId;
	private static String packageName;
	private static MainActivity thisStaticPointer;

	private BroadcastReceiver listenerVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Set before the base class onCreate runs.
		ConfigUtils.setFOLDER_PROJECT_PATH("RalvaVan");
		super.onCreate(savedInstanceState);

		logDebug("@@@", "@@@ON_CREATE");

		myAppContext = getApplicationContext();
		// Each new instance overwrites the static pointer, so the static methods always act on the
		// most recent activity.
		thisStaticPointer = this;
		logoSplashId = R.raw.logo_splash;
		subscriptionIntroId = R.raw.video_intro;
		packageName = getPackageName();

		/**PRINT PROGRAMMATICALLY SPLASH AREA UNTIL IS PLAYING THE VIDEO**/
		splash = new ImageView(this);
		splash.setBackgroundResource(R.drawable.splash);
		this.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		Message msg = new Message();
		msg.what = STOPSPLASH;
		mSplashHandler = new splashHandler(thisStaticPointer);
		// With a delay of 0 the splash is hidden on the next main-looper pass, after onCreate
		// returns.
		mSplashHandler.sendMessageDelayed(msg, SPLASHTIME);

		listenerVideo = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				if (getString(R.string.videosplash_complete).equals(intent.getAction())) {
					logDebug("VideoView", "VIDEO COMPLETION");
					// Completion is reported as (5, 500) and a touch as (5, 501).
					sendNativeResponseOnOpenGLThread(5, 500);
				} else if (getString(R.string.videosplash_touched).equals(intent.getAction())) {
					logDebug("VideoView", "VIDEO TOUCHED");
					sendNativeResponseOnOpenGLThread(5, 501);
				}

			}
		};

		LocalBroadcastManager.getInstance(this).registerReceiver(listenerVideo, new IntentFilter(getString(R.string.videosplash_complete)));
		LocalBroadcastManager.getInstance(this).registerReceiver(listenerVideo, new IntentFilter(getString(R.string.videosplash_touched)));

	}

	@Override
	protected void onDestroy() {
		// One unregister call removes the receiver from both of its filters.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(listenerVideo);
		super.onDestroy();
	}

	public static void startTrailerFullscreen() {
		logDebug("BRIDGE", "Arrivato a startTrailerFullscreen.");
		Intent intent = new Intent(thisStaticPointer, VideoViewActivity.class);
		// No size or label extras are sent, so the player treats the size as 0x0, fills the
		// display and picks landscape.
		intent.putExtra("logoSplashUri", "android.resource://" + packageName + "/" + logoSplashId);
		thisStaticPointer.startActivity(intent);

	}

	public static void startSubscriptionIntro(float videoSizeX, float videoSizeY, String textToShow, String fontFileName, float fontSize, float posX, float posY, int colorR, int colorG, int colorB) {
		logDebug("BRIDGE", "Arrivato a startSubscriptionIntro");
		Intent intent = new Intent(thisStaticPointer, VideoViewActivity.class);
		intent.putExtra("logoSplashUri", "android.resource://" + packageName + "/" + subscriptionIntroId);

		intent.putExtra("videoSizeWidth", videoSizeX);
		intent.putExtra("videoSizeHeight", videoSizeY);
		intent.putExtra("labelText", textToShow);
		intent.putExtra("labelFontSize", fontSize);
		intent.putExtra("labelPosX", posX);
		intent.putExtra("labelPosY", posY);
		intent.putExtra("labelColor_R", colorR);
		intent.putExtra("labelColor_G", colorG);
		intent.putExtra("labelColor_B", colorB);

		// The file name must contain a dot, or substring throws. "Trebuchet MS.ttf" becomes
		// "trebuchet_ms", which matches a font resource, while an unknown name yields id 0 and the
		// default typeface.
		String fontName = fontFileName.substring(0, fontFileName.indexOf('.')).replace(' ', '_').toLowerCase();
		int fontId = thisStaticPointer.getResources().getIdentifier(fontName, "font", packageName);
		intent.putExtra("labelFontId", fontId);

		thisStaticPointer.startActivity(intent);
	}

	public static void stopVideo() {

		// The action string comes from the utils library's resources, the same one that
		// VideoViewActivity's receiver listens for.
		Intent stopVideo = new Intent(thisStaticPointer.getString(com.carlospinan.utils.R.string.videosplash_stop));
		LocalBroadcastManager.getInstance(thisStaticPointer).sendBroadcast(stopVideo);
	}

	public static void addImageOnMainView(final String imageName, final int tag, final float PosX, final float PosY, final float ImageWidth, final float ImageHeight) {


		//We need to run this method in UI
		thisStaticPointer.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ImageView pointer = new ImageView(thisStaticPointer);

				// The extension is cut and the name lowercased, but spaces are not replaced here,
				// unlike in the font lookup.
				String fileName = imageName.substring(0, imageName.indexOf('.')).toLowerCase();
				int imageId = thisStaticPointer.getResources().getIdentifier(fileName, "drawable", packageName);
				pointer.setImageResource(imageId);

				// Size and position are in pixels, truncated from the float arguments.
				final FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
						(int) ImageWidth,
						(int) ImageHeight);

				imgParams.leftMargin = (int) PosX;
				imgParams.topMargin = (int) PosY;

				pointer.setLayoutParams(imgParams);
				// The int is stored as an Integer tag, and removeImageFromMainView looks the view
				// up by this value.
				pointer.setTag(tag);
				pointer.setContentDescription("Close");

				pointer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						logDebug("ImageView", "IMAGE CLICKED");
						// A click on any added image reports (8, 700); the tag is not included.
						sendNativeResponseOnOpenGLThread(8, 700);
					}
				});

				ViewGroup contentView = thisStaticPointer.findViewById(android.R.id.content);
				contentView.addView(pointer);
			}
		});

	}

	public static void removeImageFromMainView(final int imageTag) {
		thisStaticPointer.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ViewGroup contentView = thisStaticPointer.findViewById(android.R.id.content);
				// Removes the first view found with an equal tag, so images added with duplicate
				// tags are removed one call at a time.
				contentView.removeView(contentView.findViewWithTag(imageTag));
			}
		});
	}


	/**
	 * inner class that define handler for DISMIS OUR SPLASH PROGRAMMATICALLY GENERATED
	 */
	static class splashHandler extends Handler {

		/**
		 * Weak reference so that a pending message does not keep a destroyed activity in memory;
		 * messages that arrive after the activity is collected are dropped.
		 */
		private final WeakReference<MainActivity> mActivity;

		splashHandler(MainActivity mainActivity) {
			// Bound to the main looper, so the splash view is changed on the UI thread.
			super(Looper.getMainLooper());
			mActivity = new WeakReference<>(mainActivity);
		}

		@Override
		public void handleMessage(Message msg) {

			MainActivity activity = mActivity.get();

			if (activity != null) {

				if (msg.what == STOPSPLASH) { //STOPSPLASH = 0

					//REMOVE SPLASH AND START TO PLAYING APP
					splash.setVisibility(View.GONE);
				}
				super.handleMessage(msg);
			}
		}
	}

}
