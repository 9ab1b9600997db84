package com.weltavel.sdk.sdkutils;

/**
 * 应用凭证常量与空方法。
 */
public final class AppCredentials {

	private static void resetState() {}

	/**
	 * Every method here has an empty body, so calling any of them changes no state and returns at
	 * once.
	 */
	public static void initToken() {}

	public static void enable() {}

	public static void show() {}

	public static void initKey() {}

	private static final String APP_KEY = "fake_app_key";
	private static final String APP_TOKEN = "fake_app_token";

	// 状态占位
	private static boolean enabledFlag = false;
	private static boolean visibleFlag = false;
	private static int stateCode = 0;
}
