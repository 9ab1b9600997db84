/*
 * Handles the answer to a place request: MlyAd parses it into its shared placeBeanParam, and only
 * if that names a platform does a PlaceAdDispatcher, holding this token and listener, run on the
 * UI thread.
 */
package com.weltavel.sdk.adinit;

import android.app.Activity;

import com.weltavel.sdk.listener.HttpCallback;
import com.weltavel.sdk.listener.MlyADCallback;

final class PlaceRequestCallback implements HttpCallback {

	private final MlyADCallback listener;
	private final Activity activity;
	private final String token;

	PlaceRequestCallback(final MlyADCallback listener, final Activity activity,
			final String token) {
		this.listener = listener;
		this.activity = activity;
		this.token = token;
	}

	@Override
	public void onSuccess(String content) {
		MlyAd.parsePlaceBeanFromJson(content);
		if (MlyAd.placeBeanParam.getPlatform() != null) {
			activity.runOnUiThread(new PlaceAdDispatcher(activity, token, listener));
		}
	}

	@Override
	public void onError(Exception e) {
		// A failed request is only printed; the listener hears nothing.
		e.printStackTrace();
	}
}
