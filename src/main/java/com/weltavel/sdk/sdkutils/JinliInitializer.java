package com.weltavel.sdk.sdkutils;

import com.weltavel.sdk.utils.Logger;

/**
 * Stand-in for the Jinli ad SDK, which can't be had here: each step only logs itself.
 */
public final class JinliInitializer {

	/**
	 * Each step only logs, and only when Logger.debug is true.
	 */
	public static void initialize() {
		Logger.log("jinli initialize");
	}

	public static void init() {
		Logger.log("jinli init");
	}

	public static void show() {
		Logger.log("jinli show");
	}
}
