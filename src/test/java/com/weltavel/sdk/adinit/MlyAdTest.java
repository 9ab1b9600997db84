/*
 * Runs MlyAd against the local ad server under Robolectric, one behaviour per test. A web place
 * shows a dialog on its URL, and the dxt place opens its URL only once its package is installed. A
 * platform's function code reaches the adapter's logged step, and nothing happens without a token
 * or an ad. showWebAd gives a closable dialog and reports its order. startSdk must come before
 * showPlace, since requests need the token that init saves.
 */
package com.weltavel.sdk.adinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.weltavel.sdk.HostApp;
import com.weltavel.sdk.listener.MlyADCallback;
import com.weltavel.sdk.sdkinit.MlySDK;
import com.weltavel.sdk.utils.ChannelConfig;
import com.weltavel.sdk.utils.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class MlyAdTest {
	// places of stubs/adserver/ads.txt
	private static final int WEB = 0, DXT = 1, OPPO_SHOW = 2;
	/**
	 * An empty callback is enough because MlyADCallback declares no methods.
	 */
	private static final MlyADCallback LISTENER = new MlyADCallback() {
	};

	private AdServer adServer;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Starts the server and sets the proxy only once per JVM; later tests reuse it.
		adServer = HostApp.adServer();
		HostApp.setMetaData("demo-key", "");
		// These statics outlive each test in the same JVM; clearing them keeps a wait or an assert
		// from passing on an earlier test's values.
		ChannelConfig.channel = "";
		MlySDK.listDataBeans = null;
		MlyAd.placeBeanParam = null;
		// A plain Activity, so nothing starts the SDK until a test calls startSdk.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private String startSdk() throws Exception {
		// Any init failure fails the test through fail(reason).
		MlySDK.init(activity, "demo-key", true, reason -> fail(reason));
		assertTrue(HostApp.waitFor(() -> MlySDK.listDataBeans != null, 10000));
		// The token that init kept in preferences, or "" when there is none; showWebAd needs it
		// later.
		return (String) PrefsUtil.get(activity, "token", "");
	}

	/** Asks for the place's ad and waits until its answer has been acted on. */
	private void showPlace(int place) throws Exception {
		// Without this reset, the wait below would return at once on the previous answer.
		MlyAd.placeBeanParam = null;
		MlyAd.init(activity, place, LISTENER);
		assertTrue(HostApp.waitFor(() -> MlyAd.placeBeanParam != null, 10000));
	}

	@Test
	public void webPlaceOpensDialogOnItsUrlAndReportsOrder() throws Exception {
		startSdk();
		showPlace(WEB);

		// The web place's dialog is the latest one; its WebView is found by walking the dialog's
		// view tree.
		WebView player = HostApp.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), WebView.class);
		assertEquals("http://ad.example/welcome.html", shadowOf(player).getLastLoadedUrl());
		String orderSn = MlyAd.placeBeanParam.getOrderSn();
		// The report may land after the dialog shows, so the server's list is polled for up to 10
		// s.
		assertTrue(HostApp.waitFor(() -> adServer.reportedOrders().contains(orderSn), 10000));
	}

	@Test
	public void dxtPlaceOpensItsUrlOnlyWhenPackageInstalled() throws Exception {
		startSdk();
		showPlace(DXT);
		// Without com.example.game installed, the same place starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Registering the package with the shadow PackageManager makes it count as installed for
		// the next request.
		shadowOf(activity.getPackageManager()).addPackage("com.example.game");
		showPlace(DXT);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://ad.example/game", view.getDataString());
		// placeBeanParam now holds the second answer, so its serial is the one expected in the
		// report.
		String orderSn = MlyAd.placeBeanParam.getOrderSn();
		assertTrue(HostApp.waitFor(() -> adServer.reportedOrders().contains(orderSn), 10000));
	}

	@Test
	public void vendorFuncCodeReachesAdapterStep() throws Exception {
		startSdk();
		showPlace(OPPO_SHOW);

		// The adapter's steps show only as Logger lines, and those reach the log only while
		// Logger.debug is on.
		assertTrue(ShadowLog.getLogsForTag("MlySDK").stream().anyMatch(item -> item.msg.equals("oppo show")));
	}

	@Test
	public void nothingIsShownWithoutTokenOrAd() throws Exception {
		// No startSdk yet, so there is no token; this 1 s wait is expected to time out with
		// placeBeanParam still null.
		MlyAd.init(activity, WEB, LISTENER);
		assertFalse("no request without a token", HostApp.waitFor(() -> MlyAd.placeBeanParam != null, 1000));

		startSdk();
		// Index 99 has no ad. The answer still sets placeBeanParam, but with a null platform, so
		// PlaceRequestCallback dispatches nothing and no dialog or activity start follows.
		showPlace(99);
		assertNull(MlyAd.placeBeanParam.getPlatform());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void showWebAdOpensClosableDialogAndReportsOrder() throws Exception {
		String token = startSdk();
		// Used only to get a live order serial for showWebAd to report.
		showPlace(OPPO_SHOW);
		String orderSn = MlyAd.placeBeanParam.getOrderSn();

		// Checked right after the call, with no wait, so the dialog is already showing when
		// showWebAd returns.
		MlyAd.showWebAd(activity, "http://ad.example/page.html", orderSn, token);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		WebView player = HostApp.find(dialog.getWindow().getDecorView(), WebView.class);
		assertEquals("http://ad.example/page.html", shadowOf(player).getLastLoadedUrl());
		assertTrue(HostApp.waitFor(() -> adServer.reportedOrders().contains(orderSn), 10000));

		// Simulates the page starting a download; the download URL is expected as the data of a
		// started activity.
		shadowOf(player).getDownloadListener().onDownloadStart("http://ad.example/app.apk", "", "", "", 0);
		assertEquals("http://ad.example/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());

		ImageButton close = HostApp.find(dialog.getWindow().getDecorView(), ImageButton.class);
		// Looked up by name in the host package; a nonzero id means the drawable exists, and the
		// next assert ties the close button's background to it.
		int closeId = activity.getResources().getIdentifier("sdk_dialog_web_close", "drawable", activity.getPackageName());
		assertNotEquals(0, closeId);
		assertEquals(closeId, shadowOf(close.getBackground()).getCreatedFromResId());
		// A click on close must dismiss the dialog.
		close.performClick();
		assertFalse(dialog.isShowing());
	}
}
