/*
 * A single process-wide mutable channel text, empty until assigned; the tests reset it before each
 * case.
 */
package com.weltavel.sdk.utils;

/**
 * MlySDK选定的厂商渠道，作为pfCode发给服务器
 */
public class ChannelConfig {
	public static String channel = "";
}
