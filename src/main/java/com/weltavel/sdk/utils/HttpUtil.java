/*
 * Sends every asynchronous request through one shared AsyncHttpClient, obtained through client().
 * Callers either give their own loopj handler or an HttpCallback, which handler() adapts so that
 * success passes the body text and failure passes an Exception. The single-argument get is
 * separate: it blocks, and it uses java.net instead of the shared client.
 */
package com.weltavel.sdk.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;
import com.weltavel.sdk.listener.HttpCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * 表单POST与GET；设置了JVM代理（http.proxyHost / http.proxyPort）时经由该代理
 */
public class HttpUtil {
	private static final AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Re-reads the proxy properties on every call, so a proxy set after class load, as HostApp
	 * does, still applies. Once set, the proxy stays on the shared client even if the properties
	 * are cleared. A missing or non-numeric port falls back to 80.
	 */
	private static AsyncHttpClient client() {
		String proxyHost = System.getProperty("http.proxyHost");
		if (proxyHost != null && proxyHost.length() > 0) {
			client.setProxy(proxyHost, Integer.getInteger("http.proxyPort", 80));
		}
		return client;
	}

	private static RequestParams toParams(Map<String, Object> map) {
		RequestParams params = new RequestParams();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			params.put(entry.getKey(), entry.getValue());
		}
		return params;
	}

	private static Header[] tokenHeader(String token) {
		// The token travels in a request header named token, not in the form.
		return new Header[] { new BasicHeader("token", token) };
	}

	private static ResponseHandlerInterface handler(final HttpCallback callback) {
		return new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// Only the body reaches the callback; loopj calls this for 2xx answers, and the
				// status and headers are dropped.
				callback.onSuccess(responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// A Throwable that is not an Exception, such as an Error, is wrapped, so onError
				// receives an Exception in every case.
				callback.onError(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
			}
		};
	}

	public static void post(Context context, String url, AsyncHttpResponseHandler handler,
			Map<String, Object> params) {
		client().post(context, url, toParams(params), handler);
	}

	public static void post(Context context, String url, String token, AsyncHttpResponseHandler handler,
			Map<String, Object> params) {
		client().post(context, url, tokenHeader(token), toParams(params), null, handler);
	}

	/**
	 * The three post overloads differ only in whether a token header is sent and in who gets the
	 * answer: the caller's handler or an adapted HttpCallback.
	 */
	public static void post(Context context, String url, String token, HttpCallback callback,
			Map<String, Object> params) {
		client().post(context, url, tokenHeader(token), toParams(params), null, handler(callback));
	}

	public static void get(Context context, String url, HttpCallback callback) {
		client().get(context, url, handler(callback));
	}

	/**
	 * 阻塞的GET，失败时返回""
	 */
	public static String get(String url) {
		// URL.openStream applies the JVM proxy properties by itself. The \A delimiter makes the
		// whole stream one token, and an empty body has no token, hence "".
		try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			scanner.useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		} catch (IOException e) {
			// Any IOException, including a bad URL or an HTTP error status, gives ""; the error is
			// logged only while Logger.debug is on.
			Logger.log(e.toString());
			return "";
		}
	}
}
