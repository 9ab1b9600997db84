/*
 * Reads three device identifiers and tells whether a class can be loaded; each identifier getter
 * returns null when the device does not give it.
 */
package com.weltavel.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备信息，设备不给时返回null
 */
public class SystemInfo {

	public static String getSerial(Context context) {
		// A serial equal to Build.UNKNOWN counts as not given; the context argument is not used.
		return Build.UNKNOWN.equals(Build.SERIAL) ? null : Build.SERIAL;
	}

	public static String getDeviceId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getMacAddress(Context context) {
		// The Wi-Fi service is fetched from the application context, not from the caller's
		// context.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	public static boolean hasClass(String className) {
		try {
			// Class.forName also initializes the class; errors other than ClassNotFoundException,
			// such as linkage errors, are not caught.
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
