package com.weltavel.sdk.listener;

/**
 * 广告回调，由接入方实现
 */
public interface MlyADCallback {
}
