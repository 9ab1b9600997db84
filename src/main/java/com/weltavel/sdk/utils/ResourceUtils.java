/*
 * Turns an image file name into the host app's drawable resource id.
 */
package com.weltavel.sdk.utils;

import android.content.Context;

public class ResourceUtils {

	/**
	 * 按文件名（带扩展名）在接入方包中查找drawable的id，没有时为0
	 */
	public static int getDrawableId(Context context, String fileName) {
		int dot = fileName.lastIndexOf('.');
		// Only the last extension is cut: "a.b.png" looks up "a.b", and "close" stays "close".
		String name = dot < 0 ? fileName : fileName.substring(0, dot);
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
