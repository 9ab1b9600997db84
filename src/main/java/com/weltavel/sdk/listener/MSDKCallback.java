/*
 * Gets the reason text when init fails, e.g. "unknown appkey: no-such-key" in MlySDKTest.
 */
package com.weltavel.sdk.listener;

/**
 * SDK初始化回调
 */
public interface MSDKCallback {

	void onFailed(String reason);
}
