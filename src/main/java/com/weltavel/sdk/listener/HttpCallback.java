/*
 * Receives a request's outcome: the body as text, or the failure as an Exception.
 */
package com.weltavel.sdk.listener;

/**
 * 网络请求回调
 */
public interface HttpCallback {

	void onSuccess(String content);

	void onError(Exception e);
}
