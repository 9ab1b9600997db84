package com.weltavel.sdk.sdkutils;

import com.weltavel.sdk.utils.Logger;

/**
 * Stand-in for the OPPO ad SDK, which can't be had here: each step only logs itself.
 */
public final class OppoInitializer {

	public static void initialize() {
		Logger.log("oppo initialize");
	}

	public static void init() {
		Logger.log("oppo init");
	}

	public static void load() {
		Logger.log("oppo load");
	}

	/**
	 * MlyAdTest matches this exact message, so changing it breaks that test.
	 */
	public static void show() {
		Logger.log("oppo show");
	}
}
