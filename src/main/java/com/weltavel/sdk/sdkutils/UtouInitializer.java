package com.weltavel.sdk.sdkutils;

import android.app.Activity;

import com.weltavel.sdk.utils.Logger;

/**
 * Stand-in for the UTOU ad SDK, which can't be had here: each step only logs itself.
 */
public final class UtouInitializer {

	/**
	 * Both initialize overloads log the same message, so a log cannot tell which one ran. The
	 * activity is ignored.
	 */
	public static void initialize(Activity activity) {
		Logger.log("utou initialize");
	}

	public static void initialize() {
		Logger.log("utou initialize");
	}

	public static void start() {
		Logger.log("utou start");
	}

	public static void stop() {
		Logger.log("utou stop");
	}

	public static void pause() {
		Logger.log("utou pause");
	}

	public static void destroy() {
		Logger.log("utou destroy");
	}
}
