/*
 * Starts the SDK when the screen is created, using the key system property or "demo-key", and
 * keeps any init failure reason in a static field that others poll.
 */
package com.weltavel.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.weltavel.sdk.listener.MSDKCallback;
import com.weltavel.sdk.sdkinit.MlySDK;

/**
 * A host app's first screen: it starts the SDK with its key.
 */
public class ExampleActivity extends Activity {
	static final String KEY = System.getProperty("key", "demo-key");
	/**
	 * volatile so that a reason written from the callback is seen by the thread polling it in
	 * ExampleRunner.
	 */
	static volatile String failure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MlySDK.init(this, KEY, true, new MSDKCallback() {
			@Override
			public void onFailed(String reason) {
				failure = reason;
				System.out.println("MlySDK.init failed: " + reason);
			}
		});
	}
}
