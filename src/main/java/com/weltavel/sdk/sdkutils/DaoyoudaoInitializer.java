package com.weltavel.sdk.sdkutils;

import android.app.Activity;

import com.weltavel.sdk.utils.Logger;

/**
 * Stand-in for the Daoyoudao ad SDK, which can't be had here: each step only logs itself.
 */
public final class DaoyoudaoInitializer {

	/**
	 * The activity is ignored. Like every step here, it logs only when Logger.debug is true.
	 */
	public static void initialize(Activity activity) {
		Logger.log("daoyoudao initialize");
	}

	public static void init() {
		Logger.log("daoyoudao init");
	}
}
