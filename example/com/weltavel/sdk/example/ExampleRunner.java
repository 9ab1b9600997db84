/*
 * Drives the SDK as a host app would. It points the JVM proxy at the local ad server, sets the
 * manifest meta-data, creates ExampleActivity, whose onCreate starts init, and waits for init to
 * end either way. Each listed place is then asked for its ad and, after a fixed wait, the runner
 * prints what that request caused. The logs and orders marks and lastDialog carry across places,
 * so each place prints only what is new since the one before.
 */
package com.weltavel.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.weltavel.sdk.HostApp;
import com.weltavel.sdk.adinit.MlyAd;
import com.weltavel.sdk.listener.MlyADCallback;
import com.weltavel.sdk.sdkinit.MlySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import adserver.AdServer;

/**
 * Runs ExampleActivity under Robolectric against the ad-server stand-in, then shows the ad of
 * each place in -Dplaces (key -Dkey, channel -Dchannel) and prints what the SDK did.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

	@Test
	public void run() throws Exception {
		AdServer adServer = HostApp.adServer();
		// Set before setup(), because setup() runs onCreate and so starts init.
		HostApp.setMetaData(ExampleActivity.KEY, System.getProperty("channel", ""));
		Activity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		// the device has the game that the dxt place advertises
		shadowOf(activity.getPackageManager()).addPackage("com.example.game");
		// Returns within 10 s either way; if init failed or never answered, listDataBeans stays
		// null and the run stops at the check below.
		HostApp.waitFor(() -> MlySDK.listDataBeans != null || ExampleActivity.failure != null, 10000);
		if (MlySDK.listDataBeans == null) {
			return;
		}
		AlertDialog lastDialog = null;
		int logs = ShadowLog.getLogsForTag("MlySDK").size();
		int orders = 0;
		// Each comma-separated entry is trimmed, so "0, 2" asks for places 0 and 2; an entry that
		// is not a number throws NumberFormatException and ends the run.
		for (String place : System.getProperty("places", "0,1,2,3").split(",")) {
			int index = Integer.parseInt(place.trim());
			System.out.println("place " + index + ": MlyAd.isShow " + MlyAd.isShow(activity, index));
			MlyAd.init(activity, index, new MlyADCallback() {
			});
			// The supplier is never true, so this just runs the main looper for 1.5 s; an answer
			// slower than that is printed under a later place.
			HostApp.waitFor(() -> false, 1500);
			StringBuilder done = new StringBuilder();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The latest dialog stays the latest until another opens, so comparing with lastDialog
			// keeps one dialog from being printed again for every later place.
			if (dialog != null && dialog != lastDialog) {
				WebView player = HostApp.find(dialog.getWindow().getDecorView(), WebView.class);
				done.append("  web dialog on ").append(shadowOf(player).getLastLoadedUrl()).append('\n');
				lastDialog = dialog;
			}
			// getNextStartedActivity removes the intent it returns, so each start is printed once.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null) {
				done.append("  started ").append(intent.getAction()).append(' ').append(intent.getDataString()).append('\n');
			}
			List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("MlySDK");
			for (ShadowLog.LogItem item : logged.subList(logs, logged.size())) {
				done.append("  adapter step: ").append(item.msg).append('\n');
			}
			logs = logged.size();
			List<String> reported = adServer.reportedOrders();
			for (String orderSn : reported.subList(orders, reported.size())) {
				done.append("  the ad server recorded order ").append(orderSn).append('\n');
			}
			orders = reported.size();
			System.out.print(done.length() > 0 ? done : "  nothing shown\n");
		}
	}
}
