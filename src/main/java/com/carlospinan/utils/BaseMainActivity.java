/*
 * Keeps the most recently created activity in a static field, so static helpers can log, or hand a
 * native response to the game on the engine's GL thread.
 */
package com.carlospinan.utils;

import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaseMainActivity extends Cocos2dxActivity {

	private static BaseMainActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	public static void logDebug(String tag, String message) {
		Log.d(tag, message);
	}

	/**
	 * Hands the response to the game's native handler on the engine's GL thread
	 */
	public static void sendNativeResponseOnOpenGLThread(final int type, final int response) {
		// Requires onCreate to have run at least once, because instance is set only there.
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeResponse(type, response);
			}
		});
	}
}
