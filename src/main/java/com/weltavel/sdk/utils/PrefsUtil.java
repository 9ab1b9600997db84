/*
 * Saves strings into one private preferences file and reads back whatever type is stored under a
 * key.
 */
package com.weltavel.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
	private static final String NAME = "mly_sdk";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void save(Context context, String key, String value) {
		// apply writes to disk in the background, but a get in the same process sees the value at
		// once.
		prefs(context).edit().putString(key, value).apply();
	}

	public static Object get(Context context, String key, Object defaultValue) {
		// A missing key gives the caller's default; the result is an Object, so callers cast, as
		// the tests do to String.
		Object value = prefs(context).getAll().get(key);
		return value == null ? defaultValue : value;
	}
}
