package com.weltavel.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/**
 * What a host app and its device give the SDK under Robolectric: the manifest meta-data, the
 * ad-server stand-in behind the JVM proxy settings, and time for the SDK's answers to arrive.
 */
public final class HostApp {
	private static AdServer adServer;

	/**
	 * Synchronized and cached: every test in the JVM shares one server and one port, so the proxy
	 * properties never change after the first call.
	 */
	public static synchronized AdServer adServer() throws IOException {
		if (adServer == null) {
			// Port 0 lets the system pick a free port; port() reads it back.
			adServer = AdServer.start(0);
			// HttpUtil reads these on each request, so every SDK call comes here whatever host it
			// names.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(adServer.port()));
		}
		return adServer;
	}

	/** The host manifest's MLY_KEY and MLY_CHANNEL; no meta-data at all when both are null. */
	public static void setMetaData(String key, String channel) {
		Application app = RuntimeEnvironment.getApplication();
		Bundle metaData = null;
		// With both null, the meta-data is removed entirely, not just left empty.
		if (key != null || channel != null) {
			metaData = new Bundle();
			metaData.putString("MLY_KEY", key);
			metaData.putString("MLY_CHANNEL", channel);
		}
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData = metaData;
	}

	/** Runs the main looper until done is true or millis have passed; tells which. */
	public static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			// done is tested before the clock, so a condition that already holds returns true even
			// when millis is 0.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Runs what other threads have posted to the main looper, such as runOnUiThread work.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return true;
	}

	/** The first view of the given type in the tree under root, or null. */
	public static <T extends View> T find(View root, Class<T> type) {
		// Depth-first, and root itself counts.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
