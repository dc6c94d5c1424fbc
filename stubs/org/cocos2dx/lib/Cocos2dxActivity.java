/*
 * Stand-in for the cocos2d-x engine and the game's native library, which are not part of
 * this project. It opens no GL surface; runOnGLThread runs the event at once, as there is
 * no GL thread here, and nativeResponse stands for the game's native handler: it logs the
 * pair it receives, so a run or a test reads from the log what the game was told.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxActivity extends Activity {

	public static final String TAG = "Cocos2dxActivity";

	/**
	 * Runs at once; cocos2d-x queues it for the GL thread.
	 */
	public void runOnGLThread(final Runnable pRunnable) {
		pRunnable.run();
	}

	protected static void nativeResponse(int type, int response) {
		Log.d(TAG, "nativeResponse(" + type + ", " + response + ")");
	}
}
