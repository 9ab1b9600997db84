/*
 * Checks MlySDK.init against the local ad server. A known key stores a token and reads the place
 * list, which MlyAd.isShow then answers from. With no manifest meta-data, the key argument is used
 * and kept as mlyKey. An unknown key reaches onFailed with the server's text and leaves no token,
 * and the channel mz selects the meizu adapter. Each test sets the meta-data before init, and
 * setUp clears the statics that would otherwise carry over.
 */
package com.weltavel.sdk.sdkinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.weltavel.sdk.HostApp;
import com.weltavel.sdk.adinit.MlyAd;
import com.weltavel.sdk.utils.ChannelConfig;
import com.weltavel.sdk.utils.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MlySDKTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Starts the server and sets the proxy once per JVM; later calls reuse it.
        HostApp.adServer();
        MlySDK.listDataBeans = null;
        ChannelConfig.channel = "";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void knownKeyKeepsTokenAndReadsPlaceList() throws Exception {
        HostApp.setMetaData("demo-key", "");
        // The third argument is false here; only the stored token and the place list are checked.
        MlySDK.init(activity, "demo-key", false, reason -> fail(reason));

        assertTrue(HostApp.waitFor(() -> MlySDK.listDataBeans != null, 10000));
        // PrefsUtil.get returns Object, hence the cast; any non-empty token passes.
        assertFalse(((String) PrefsUtil.get(activity, "token", "")).isEmpty());
        // ads.txt: places 0-2 shown, 3 hidden, none past 3
        assertTrue(MlyAd.isShow(activity, 0));
        assertFalse(MlyAd.isShow(activity, 3));
        // An index past the end of the list gives false instead of an exception.
        assertFalse(MlyAd.isShow(activity, 4));
    }

    @Test
    public void keyArgumentServesWhenManifestHasNoMetaData() throws Exception {
        // Both null leaves the application with no meta-data bundle at all.
        HostApp.setMetaData(null, null);
        MlySDK.init(activity, "demo-key", false, reason -> fail(reason));

        assertTrue(HostApp.waitFor(() -> MlySDK.listDataBeans != null, 10000));
        assertEquals("demo-key", PrefsUtil.get(activity, "mlyKey", ""));
    }

    @Test
    public void unknownKeyReachesOnFailedWithServerReason() throws Exception {
        HostApp.setMetaData("no-such-key", "");
        // A one-element array lets the lambda store the reason, because captured locals must be
        // effectively final.
        String[] failure = new String[1];
        MlySDK.init(activity, "no-such-key", false, reason -> failure[0] = reason);

        assertTrue(HostApp.waitFor(() -> failure[0] != null, 10000));
        assertEquals("unknown appkey: no-such-key", failure[0]);
        // No token is saved on failure, so the default "" comes back.
        assertEquals("", PrefsUtil.get(activity, "token", ""));
    }

    @Test
    public void meizuChannelPicksMeizuAdapterWithDebugLog() throws Exception {
        HostApp.setMetaData("demo-key", "mz");
        MlySDK.init(activity, "demo-key", true, reason -> fail(reason));

        // Asserted right after init with no wait, so the channel is set before any server answer;
        // the meta-data said mz.
        assertEquals("meizu", ChannelConfig.channel);
        // This line needs Logger.debug on, and this test passes true to init.
        assertTrue(ShadowLog.getLogsForTag("MlySDK").stream().anyMatch(item -> item.msg.equals("meizu initialize")));
        // no answer of this test may land in the next one
        assertTrue(HostApp.waitFor(() -> MlySDK.listDataBeans != null, 10000));
    }
}
