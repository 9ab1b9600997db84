/*
 * Writes debug lines under tag MlySDK, only while the static debug flag is true.
 */
package com.weltavel.sdk.utils;

import android.util.Log;

public class Logger {
	public static boolean debug = false;

	public static void log(String msg) {
		if (debug) {
			Log.d("MlySDK", msg);
		}
	}
}
