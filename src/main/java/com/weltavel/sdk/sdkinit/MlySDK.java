/*
 * Starts the ad SDK: it resolves an app key, posts device identifiers to an init endpoint and, on
 * a good reply, stores a session token, runs vendor-specific initializers and loads the place
 * list. init takes the key from manifest meta-data or from its argument, saves it in preferences,
 * then builds one of two request shapes chosen by the host app's targetSdkVersion. The
 * asynchronous init reply saves "token", which fetchPlaceList reads back, so vendor setup and the
 * list request only follow a retCode of 1. Vendor probes write the shared static
 * ChannelConfig.channel, which fetchPlaceList sends as pfCode, and the parsed places end up in the
 * static listDataBeans.
 */
package com.weltavel.sdk.sdkinit;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.weltavel.sdk.listener.MSDKCallback;
import com.weltavel.sdk.models.DataModel;
import com.weltavel.sdk.sdkutils.AppCredentials;
import com.weltavel.sdk.sdkutils.DaoyoudaoInitializer;
import com.weltavel.sdk.sdkutils.JinliInitializer;
import com.weltavel.sdk.sdkutils.MeizuInitializer;
import com.weltavel.sdk.sdkutils.OppoInitializer;
import com.weltavel.sdk.sdkutils.UtouInitializer;
import com.weltavel.sdk.utils.CipherUtil;
import com.weltavel.sdk.utils.ChannelConfig;
import com.weltavel.sdk.utils.ChannelProvider;
import com.weltavel.sdk.utils.HttpUtil;
import com.weltavel.sdk.utils.Logger;
import com.weltavel.sdk.utils.PrefsUtil;
import com.weltavel.sdk.utils.SystemInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * Used through static members; the private constructor means an instance can only come from
 * getInstance.
 */
public class MlySDK {
    /**
     * Set lazily by getInstance while holding the class lock, so at most one instance is created.
     */
    private static MlySDK sInstance = null;
    /**
     * Holds the data list from the last place-list reply with retCode 1. It stays null until such
     * a reply arrives, and each later success replaces the whole list rather than adding to it.
     */
    public static ArrayList<DataModel.DataBean> listDataBeans;


    private MlySDK() {
    }

    /**
     * Sets the shared Logger flag, so the isDebug value passed to init controls logging for every
     * Logger call made afterwards.
     */
    private static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    /**
     * Asynchronous: returns once the init request is queued and the vendor probes have run.
     * Failures at any stage reach msdkCallback.onFailed, while a successful start makes no
     * callback in this method.
     */
    public static void init(Activity activity, String appkey, boolean isDebug, MSDKCallback msdkCallback) {
        setDebug(isDebug);
        // Stays null only when the package lookup throws NameNotFoundException; that case is
        // reported as "appkey is null" before any key is examined.
        ApplicationInfo appInfo = null;
        try {
            appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo == null) {
            Logger.log("appkey is null ");
            msdkCallback.onFailed("appkey is null");
        } else {
            // Manifest meta-data wins over the argument. With meta-data MLY_KEY="abc" and appkey
            // "xyz", mlyKey is "abc". The argument is used only when there is no meta-data bundle
            // or the bundle has no MLY_KEY entry.
            String mlyKey = appInfo.metaData == null ? appkey : appInfo.metaData.getString("MLY_KEY", appkey);
            if (mlyKey == null) {
                msdkCallback.onFailed("appkey is null");
                return;
            }
            // Saved before any network call, so the key stays in preferences even if the init
            // request later fails.
            PrefsUtil.save(activity, "mlyKey", mlyKey);
            // Apps targeting below API 21 (LOLLIPOP) also send serial and device id. For example,
            // targetSdkVersion 19 takes this branch, while 21 or higher takes the else-if, so one
            // init request is built per call.
            if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.LOLLIPOP) {
                String serial = SystemInfo.getSerial(activity);
                String deviceId = SystemInfo.getDeviceId(activity);
                String mac = SystemInfo.getMacAddress(activity);
                // Each identifier starts as an empty string, so a missing raw value yields an
                // empty parameter rather than null in this branch.
                String mac2 = "";
                if (mac != null) {
                    mac2 = CipherUtil.encrypt("YOUR_CIPHER_KEY", mac);
                }
                // The fixed version literal is encrypted with the same key as the identifiers on
                // every call.
                String encryptedVersion = CipherUtil.encrypt("YOUR_CIPHER_KEY", "1.4.2");
                String serial2 = "";
                if (serial != null) {
                    serial2 = CipherUtil.encrypt("YOUR_CIPHER_KEY", serial);
                }
                String deviceId2 = "";
                if (deviceId != null) {
                    deviceId2 = CipherUtil.encrypt("YOUR_CIPHER_KEY", deviceId);
                }

                String secSe = "";
                String secDev = "";
                String mac3 = "";
                String encodedVersion = "";
                // Encrypted values are URL-encoded before being placed in params. If encoding
                // throws, the affected fields keep their empty defaults and the request is still
                // sent.
                try {
                    if (serial2 != null || deviceId2 != null) {
                        secSe = URLEncoder.encode(serial2, "UTF-8");
                        secDev = URLEncoder.encode(deviceId2, "UTF-8");
                    }
                    if (mac2 != null) {
                        mac3 = URLEncoder.encode(mac2, "UTF-8");
                    }
                    encodedVersion = URLEncoder.encode(encryptedVersion, "UTF-8");
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }
                try {

                    // "s" and "e" are added only when the raw identifier was non-null, so a device
                    // that yields no serial omits "s" entirely rather than sending it empty.
                    // "appkey", "mac" and "v" are always present.
                    Map<String, Object> params = new HashMap<>();
                    params.put("appkey", mlyKey);
                    if (serial != null) {
                        params.put("s", secSe);
                    }
                    if (deviceId != null) {
                        params.put("e", secDev);
                    }
                    params.put("mac", mac3);
                    params.put("v", encodedVersion);
                    // HttpUtil.post delivers the reply to the handler later. The surrounding catch
                    // only sees exceptions thrown while building or queuing the request, not
                    // errors from the response.
                    HttpUtil.post(activity, "http://stat.adsdk.example/api/V3/init/player", new com.loopj.android.http.AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String result = null;
                            try {
                                result = new String(responseBody, "UTF-8");
                                JSONObject jsonObject1 = new JSONObject(result);
                                String retMsg = jsonObject1.optString("retMsg");
                                // Only retCode 1 counts as success. optInt gives 0 when the field
                                // is missing, and optString gives "", so a reply without these
                                // fields fails with an empty message.
                                int retCode = jsonObject1.optInt("retCode");
                                if (retCode == 1) {
                                    // The token must be saved before fetchPlaceList runs, because
                                    // that method reads it back from preferences instead of taking
                                    // it as an argument.
                                    PrefsUtil.save(activity,"token",jsonObject1.optJSONObject("data").optString("token"));
                                    initVendorSdks(activity);
                                    fetchPlaceList(activity);
                                } else {
                                    msdkCallback.onFailed(retMsg);
                                }
                            } catch (UnsupportedEncodingException e) {
                                Logger.log(e.toString());
                                msdkCallback.onFailed(e.getMessage());
                            } catch (JSONException e) {
                                Logger.log(e.toString());
                                msdkCallback.onFailed(e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // Called for transport errors and HTTP error statuses; the throwable's
                            // message is passed to the callback as is.
                            msdkCallback.onFailed(error.getMessage());
                        }
                    }, params);
                } catch (Exception e) {
                    msdkCallback.onFailed(e.getMessage());
                }
                //5.0 以上
            } else if (activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                String mac = SystemInfo.getMacAddress(activity);
                String mac2 = null;
                if (mac != null) {
                    mac2 = CipherUtil.encrypt("YOUR_CIPHER_KEY", mac);
                }
                String encryptedVersion = CipherUtil.encrypt("YOUR_CIPHER_KEY", "1.4.2");
                String mac3 = null;
                String encodedVersion = "";
                try {
                    if (mac2 != null) {
                        mac3 = URLEncoder.encode(mac2, "UTF-8");
                    }
                    encodedVersion = URLEncoder.encode(encryptedVersion, "UTF-8");
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }
                try {

                    Map<String, Object> params = new HashMap<>();
                    params.put("appkey", mlyKey);
                    params.put("mac", mac3);
                    params.put("v", encodedVersion);
                    // Same reply handling as the older-target branch: token saved, then vendor
                    // setup, then the place list.
                    HttpUtil.post(activity, "http://stat.adsdk.example/api/V3/init/player", new com.loopj.android.http.AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String result = null;
                            try {
                                result = new String(responseBody, "UTF-8");
                                JSONObject jsonObject1 = new JSONObject(result);
                                String retMsg = jsonObject1.optString("retMsg");
                                int retCode = jsonObject1.optInt("retCode");
                                if (retCode == 1) {
                                    PrefsUtil.save(activity,"token",jsonObject1.optJSONObject("data").optString("token"));
                                    initVendorSdks(activity);
                                    fetchPlaceList(activity);
                                } else {
                                    msdkCallback.onFailed(retMsg);
                                }
                            } catch (UnsupportedEncodingException e) {
                                Logger.log(e.toString());
                                msdkCallback.onFailed(e.getMessage());
                            } catch (JSONException e) {
                                Logger.log(e.toString());
                                msdkCallback.onFailed(e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            msdkCallback.onFailed(error.getMessage());
                        }
                    }, params);
                } catch (Exception e) {
                    msdkCallback.onFailed(e.getMessage());
                }
            }
            // Runs right after the request is queued, without waiting for the reply.
            // initVendorSdks repeats these probes after a successful init, so a matching
            // initializer can be invoked once here and again from the reply handler.
            try{
                if(SystemInfo.hasClass("com.sksl.iv.iwu.mhgu.e")){
                    DaoyoudaoInitializer.initialize(activity);
                }
                if(SystemInfo.hasClass("com.eujz.wtfb.aknf.Elm")){
                    UtouInitializer.initialize(activity);
                }
                // The first probe needs three matches: the class is present, the channel contains
                // "gamecenter", and the lowercased Build.MANUFACTURER contains the same text as
                // the channel value it sets.
                boolean isOppo = SystemInfo.hasClass("com.oppo.mobad.api.MobAdManager");
                if(isOppo){
                    String channel1 = ChannelProvider.getChannel(activity);
                    // Matching uses substring containment on the channel string, not equality.
                    if(channel1.contains("gamecenter")){
                        String manufacturer = Build.MANUFACTURER.toLowerCase();
                        if(manufacturer.contains("oppo")){
                            ChannelConfig.channel = "oppo";
                            // Initializer failures are caught per probe, so one vendor's exception
                            // does not stop the later probes.
                            try {
                                OppoInitializer.initialize();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                boolean isVivo =  SystemInfo.hasClass("com.vivo.mobilead.manager.VivoAdManager");
                if(isVivo){
                    String channel1 = ChannelProvider.getChannel(activity);
                    if(channel1.contains("vivo")){
                        String manufacturer = Build.MANUFACTURER.toLowerCase();
                        if(manufacturer.contains("vivo")){
                            // This probe only sets the channel value and calls no initializer.
                            ChannelConfig.channel = "vivo";
                        }
                    }
                }
                boolean isMeizu =  SystemInfo.hasClass("com.shenqi.video.ShenQiVideo");
                if(isMeizu){
                    String channel1 = ChannelProvider.getChannel(activity);
                    if(channel1.contains("mz")){
                        // Later probes overwrite ChannelConfig.channel, so the order of the probes
                        // matters. When both the fourth and fifth probes match, the value set by
                        // the fifth one remains.
                        ChannelConfig.channel = "meizu";
                        try {
                            MeizuInitializer.initialize();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                boolean isJinli =  SystemInfo.hasClass("com.gionee.ad.sspsdk.AdManager");
                if(isJinli){
                    String channel1 = ChannelProvider.getChannel(activity);
                    if(channel1.contains("jinli")){
                        ChannelConfig.channel = "jinli";
                        try {
                            JinliInitializer.initialize();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                boolean isMi =  SystemInfo.hasClass("com.miui.zeus.mimo.sdk.MimoSdk");
                if(isMi){
                    String channel1 = ChannelProvider.getChannel(activity);
                    // A two-letter substring test: any channel containing "mi", such as "test_mi",
                    // passes it.
                    if(channel1.contains("mi")){
                        ChannelConfig.channel = "mimo";
                        try {
                            AppCredentials.initialize();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


    }

    /**
     * For each optional vendor library that is present and whose channel matches (plus the
     * manufacturer for two probes), sets ChannelConfig.channel and runs that vendor's initializer.
     * It is called from a successful init reply before fetchPlaceList, so pfCode reflects the
     * channel chosen here.
     */
    private static void initVendorSdks(Activity activity) {
        if(SystemInfo.hasClass("com.sksl.iv.iwu.mhgu.e")){
            DaoyoudaoInitializer.initialize(activity);
        }
        if(SystemInfo.hasClass("com.eujz.wtfb.aknf.Elm")){
            UtouInitializer.initialize(activity);
        }
        boolean isOppo = SystemInfo.hasClass("com.oppo.mobad.api.MobAdManager");
        if(isOppo){
            String channel1 = ChannelProvider.getChannel(activity);
            if(channel1.contains("gamecenter")){
                String manufacturer = Build.MANUFACTURER.toLowerCase();
                if(manufacturer.contains("oppo")){
                    ChannelConfig.channel = "oppo";
                    try {
                        OppoInitializer.initialize();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        boolean isVivo =  SystemInfo.hasClass("com.vivo.mobilead.manager.VivoAdManager");
        if(isVivo){
            String channel1 = ChannelProvider.getChannel(activity);
            if(channel1.contains("vivo")){
                String manufacturer = Build.MANUFACTURER.toLowerCase();
                if(manufacturer.contains("vivo")){
                    ChannelConfig.channel = "vivo";
                }
            }
        }
        // Unlike the first two class probes, this one and the next two check only the channel, not
        // the device manufacturer.
        boolean isMeizu =  SystemInfo.hasClass("com.shenqi.video.ShenQiVideo");
        if(isMeizu){
            String channel1 = ChannelProvider.getChannel(activity);
            if(channel1.contains("mz")){
                ChannelConfig.channel = "meizu";
                try {
                    MeizuInitializer.initialize();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        boolean isJinli =  SystemInfo.hasClass("com.gionee.ad.sspsdk.AdManager");
        if(isJinli){
            String channel1 = ChannelProvider.getChannel(activity);
            if(channel1.contains("jinli")){
                ChannelConfig.channel = "jinli";
                try {
                    JinliInitializer.initialize();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        boolean isMi =  SystemInfo.hasClass("com.miui.zeus.mimo.sdk.MimoSdk");
        if(isMi){
            String channel1 = ChannelProvider.getChannel(activity);
            if(channel1.contains("mi")){
                ChannelConfig.channel = "mimo";
                try {
                    AppCredentials.initialize();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the channel as pfCode with the saved token and stores the parsed place list. Errors
     * are only logged, and no caller is notified either way.
     */
    private static void fetchPlaceList(Activity activity) {
        // Falls back to "" when no token has been saved, so calling this before a successful init
        // sends an empty token.
        String token = (String) PrefsUtil.get(activity, "token", "");
        try {
            Map<String,Object> params = new HashMap<>();
            // Appending "" turns a null ChannelConfig.channel into the text "null", so pfCode is
            // "null" whenever the channel is null at this point.
            params.put("pfCode",ChannelConfig.channel+"");
            HttpUtil.post(activity, "http://stat.adsdk.example/api/V3/place/list", token,new AsyncHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String s = null;
                    try {
                        s = new String(responseBody, "UTF-8");
                        // Gson maps the reply onto DataModel. Only retCode 1 replaces
                        // listDataBeans; any other code leaves the previous list in place.
                        DataModel dataModel = new Gson().fromJson(s, DataModel.class);
                        if (dataModel != null) {
                            int retCode = dataModel.retCode;
                            if (retCode == 1) {
                                listDataBeans = dataModel.data;

                            }
                        }

                    } catch (UnsupportedEncodingException e) {
                        Logger.log(e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Logger.log(String.valueOf(error));
                }
            },params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    private static synchronized MlySDK getInstance(){
        if(sInstance == null){
            sInstance = new MlySDK();
        }
        return sInstance;
    }

    /**
     * Builds the same two request shapes and handles the reply the same way as init, but uses
     * appkey directly. It does not read meta-data, save the key, or run the vendor probes before
     * the reply.
     */
    private static void sendInitRequest(final Activity activity, final String appkey, MSDKCallback msdkCallback){
        // Same API 21 split as in init: older targets add the encrypted serial and device id.
        if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            String serial = SystemInfo.getSerial(activity);
            String deviceId = SystemInfo.getDeviceId(activity);
            String mac = SystemInfo.getMacAddress(activity);
            String mac2 = "";
            if (mac != null) {
                mac2 = CipherUtil.encrypt("YOUR_CIPHER_KEY", mac);
            }
            String encryptedVersion = CipherUtil.encrypt("YOUR_CIPHER_KEY", "1.4.2");
            String serial2 = "";
            if (serial != null) {
                serial2 = CipherUtil.encrypt("YOUR_CIPHER_KEY", serial);
            }
            String deviceId2 = "";
            if (deviceId != null) {
                deviceId2 = CipherUtil.encrypt("YOUR_CIPHER_KEY", deviceId);
            }

            String secSe = "";
            String secDev = "";
            String mac3 = "";
            String encodedVersion = "";
            try {
                if (serial2 != null || deviceId2 != null) {
                    secSe = URLEncoder.encode(serial2, "UTF-8");
                    secDev = URLEncoder.encode(deviceId2, "UTF-8");
                }
                if (mac2 != null) {
                    mac3 = URLEncoder.encode(mac2, "UTF-8");
                }
                encodedVersion = URLEncoder.encode(encryptedVersion, "UTF-8");
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
            try {

                // As in init, "s" and "e" appear only when the raw serial and device id were
                // non-null.
                Map<String, Object> params = new HashMap<>();
                params.put("appkey", appkey);
                if (serial != null) {
                    params.put("s", secSe);
                }
                if (deviceId != null) {
                    params.put("e", secDev);
                }
                params.put("mac", mac3);
                params.put("v", encodedVersion);
                HttpUtil.post(activity, "http://stat.adsdk.example/api/V3/init/player", new com.loopj.android.http.AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = null;
                        try {
                            result = new String(responseBody, "UTF-8");
                            JSONObject jsonObject1 = new JSONObject(result);
                            String retMsg = jsonObject1.optString("retMsg");
                            int retCode = jsonObject1.optInt("retCode");
                            if (retCode == 1) {
                                // The token is stored before initVendorSdks and fetchPlaceList,
                                // which rely on it being in preferences.
                                PrefsUtil.save(activity,"token",jsonObject1.optJSONObject("data").optString("token"));
                                initVendorSdks(activity);
                                fetchPlaceList(activity);
                            } else {
                                msdkCallback.onFailed(retMsg);
                            }
                        } catch (UnsupportedEncodingException e) {
                            Logger.log(e.toString());
                            msdkCallback.onFailed(e.getMessage());
                        } catch (JSONException e) {
                            Logger.log(e.toString());
                            msdkCallback.onFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        msdkCallback.onFailed(error.getMessage());
                    }
                }, params);
            } catch (Exception e) {
                msdkCallback.onFailed(e.getMessage());
            }
            //5.0 以上
        } else if (activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            String mac = SystemInfo.getMacAddress(activity);
            String mac2 = null;
            if (mac != null) {
                mac2 = CipherUtil.encrypt("YOUR_CIPHER_KEY", mac);
            }
            String encryptedVersion = CipherUtil.encrypt("YOUR_CIPHER_KEY", "1.4.2");
            String mac3 = null;
            String encodedVersion = "";
            try {
                if (mac2 != null) {
                    mac3 = URLEncoder.encode(mac2, "UTF-8");
                }
                encodedVersion = URLEncoder.encode(encryptedVersion, "UTF-8");
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
            try {

                Map<String, Object> params = new HashMap<>();
                params.put("appkey", appkey);
                params.put("mac", mac3);
                params.put("v", encodedVersion);
                HttpUtil.post(activity, "http://stat.adsdk.example/api/V3/init/player", new com.loopj.android.http.AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = null;
                        try {
                            result = new String(responseBody, "UTF-8");
                            JSONObject jsonObject1 = new JSONObject(result);
                            String retMsg = jsonObject1.optString("retMsg");
                            int retCode = jsonObject1.optInt("retCode");
                            if (retCode == 1) {
                                // Same ordering as the other handlers: the token is saved first,
                                // then vendor setup, then the place list.
                                PrefsUtil.save(activity,"token",jsonObject1.optJSONObject("data").optString("token"));
                                initVendorSdks(activity);
                                fetchPlaceList(activity);
                            } else {
                                msdkCallback.onFailed(retMsg);
                            }
                        } catch (UnsupportedEncodingException e) {
                            Logger.log(e.toString());
                            msdkCallback.onFailed(e.getMessage());
                        } catch (JSONException e) {
                            Logger.log(e.toString());
                            msdkCallback.onFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        msdkCallback.onFailed(error.getMessage());
                    }
                }, params);
            } catch (Exception e) {
                msdkCallback.onFailed(e.getMessage());
            }
        }
    }
}
