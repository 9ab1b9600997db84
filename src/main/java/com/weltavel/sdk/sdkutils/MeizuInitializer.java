package com.weltavel.sdk.sdkutils;

import com.weltavel.sdk.utils.Logger;

/**
 * Stand-in for the Meizu ad SDK, which can't be had here: each step only logs itself.
 */
public final class MeizuInitializer {

	/**
	 * MlySDKTest looks for this exact message to see that the meizu channel was picked.
	 */
	public static void initialize() {
		Logger.log("meizu initialize");
	}

	public static void init() {
		Logger.log("meizu init");
	}

	public static void show() {
		Logger.log("meizu show");
	}

	public static void close() {
		Logger.log("meizu close");
	}
}
