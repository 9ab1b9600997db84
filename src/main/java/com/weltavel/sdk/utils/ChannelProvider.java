/*
 * Looks things up through the PackageManager: the host app's own channel meta-data, and whether
 * some package is installed. A package that is not found gives "" or false instead of an
 * exception.
 */
package com.weltavel.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelProvider {

	/**
	 * 接入方manifest中meta-data MLY_CHANNEL 的渠道，没有时为""
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data bundle and a missing key both end as "", so callers never get
			// null.
			String channel = info.metaData == null ? null : info.metaData.getString("MLY_CHANNEL");
			return channel == null ? "" : channel;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 该包是否已安装
	 */
	public static boolean isAvailable(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
