package com.weltavel.sdk.sdkutils;

import com.weltavel.sdk.utils.Logger;

/**
 * 应用凭证常量与状态。
 * Stand-in for the Mimo ad SDK, which can't be had here: each step logs itself and keeps its state.
 */
public final class AppCredentials {

	private static void resetState() {
		enabledFlag = false;
		visibleFlag = false;
		stateCode = 0;
	}

	public static void initialize() {
		resetState();
		Logger.log("mimo initialize");
	}

	/**
	 * Each method logs its step and sets the state fields below.
	 */
	public static void initToken() {
		stateCode = 2;
		Logger.log("mimo initToken");
	}

	public static void enable() {
		enabledFlag = true;
		Logger.log("mimo enable");
	}

	public static void show() {
		visibleFlag = true;
		Logger.log("mimo show");
	}

	public static void initKey() {
		stateCode = 1;
		Logger.log("mimo initKey");
	}

	private static final String APP_KEY = "fake_app_key";
	private static final String APP_TOKEN = "fake_app_token";

	// 状态占位
	private static boolean enabledFlag = false;
	private static boolean visibleFlag = false;
	private static int stateCode = 0;
}
