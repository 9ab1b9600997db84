/*
 * Requests an ad-place configuration from the ad server using the token saved in preferences,
 * parses the JSON reply into four shared static fields, and acts on it according to the platform
 * string it names. The parse methods replace all four fields at once, and PlaceAdDispatcher reads
 * them afterwards, so a parse has to finish before a dispatcher runs. Per-platform helpers turn a
 * numeric function code into one call on that platform's initializer. Web ads are shown in a sized
 * AlertDialog around a WebView, and each shown or opened ad is reported by its order number.
 */
package com.weltavel.sdk.adinit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.weltavel.sdk.listener.HttpCallback;
import com.weltavel.sdk.listener.MlyADCallback;
import com.weltavel.sdk.models.PlaceResponse;
import com.weltavel.sdk.models.PlaceResponse.PlaceData;
import com.weltavel.sdk.models.PlaceResponse.PlaceData.PlaceParam;
import com.weltavel.sdk.models.PlaceResponse.PlaceData.PlaceReData;
import com.weltavel.sdk.sdkinit.MlySDK;
import com.weltavel.sdk.sdkutils.AppCredentials;
import com.weltavel.sdk.sdkutils.JinliInitializer;
import com.weltavel.sdk.sdkutils.MeizuInitializer;
import com.weltavel.sdk.sdkutils.OppoInitializer;
import com.weltavel.sdk.sdkutils.UtouInitializer;
import com.weltavel.sdk.utils.ChannelConfig;
import com.weltavel.sdk.utils.ChannelProvider;
import com.weltavel.sdk.utils.HttpUtil;
import com.weltavel.sdk.utils.PrefsUtil;
import com.weltavel.sdk.utils.ResourceUtils;
import com.weltavel.sdk.exception.SdkException;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only entry point; every public method is static and works on the shared place fields.
 */
public class MlyAd {
	/**
	 * Created lazily by getInstance and not read anywhere else here.
	 */
	private static MlyAd sInstance = null;
	private static String gameUrls = null;
	private static boolean isFirst = false;
	/**
	 * The four place fields are swapped for new objects at the start of every parse, so a reader
	 * sees either the last full parse or a partly filled fresh set if a key was missing.
	 */
	protected static PlaceResponse placeBeans;// 广告位JSON
	protected static PlaceData placeBeanData;// 广告类型JSON
	protected static PlaceParam placeBeanParam;// 广告参数，包括平台代号platform
	protected static PlaceReData placeBeanReData;// 广告平台数据返回
	/**
	 * Display-position constants used by other classes in the package.
	 */
	protected static final int SHOW_TOP = 1;
	protected static final int SHOW_BOTTOM = 2;

	/**
	 * Protected so getInstance and subclasses can construct it.
	 */
	protected MlyAd() {
	}

	@Deprecated
	public static void fristAd(Activity activity, int place) {
	}

	/**
	 * 初始化广告
	 */
	public static void init(final Activity activity, final int place,
			final MlyADCallback listener) {
		// The exception is thrown and caught on the spot, so a null listener or activity only
		// prints a stack trace and the method keeps going.
		if (listener == null) {
			try {
				throw new SdkException("You should define callback listener first");
			} catch (SdkException e) {
				e.printStackTrace();
			}
		}
		if (activity == null) {
			try {
				throw new SdkException("activity is null");
			} catch (SdkException e) {
				e.printStackTrace();
			}
		}

		// Defaults to an empty string when no token has been saved, so the length check below
		// decides whether any request is made.
		String token = (String) PrefsUtil.get(activity,
				"token", "");
		// A token of only spaces counts as missing, and then nothing is sent and the listener is
		// not called from here.
		if (token.trim().length() > 0) {
			try {
				Map<String, Object> m = new HashMap<String, Object>();
				m.put("place", place);
				// The channel is concatenated with "" so the server receives it as a string.
				m.put("pfCode", ChannelConfig.channel + "");
				HttpUtil.post(activity, "http://stat.adserver.example/api/V3/place", token,
						new PlaceRequestCallback(listener, activity, token), m);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 是否显示广告按钮,1显示
	 */
	public static boolean isShow(Activity context,int place){
		// The place number is used directly as a list index, so place 2 needs at least three
		// entries, and a list that is null or too short gives false.
		if(MlySDK.listDataBeans != null){
			if(MlySDK.listDataBeans.size()>place){
				return MlySDK.listDataBeans.get(place).getShowFlag().equals("1");
			}
		}
		
		return false;
	}

	@Deprecated
	public static void secondAd(Activity activity, MlyADCallback listener) {
	}

	/**
	 * Synchronized so that two threads calling it at once share one instance.
	 */
	private static synchronized MlyAd getInstance() {
		if (sInstance == null) {
			sInstance = new MlyAd();
		}
		return sInstance;
	}

	/**
	 * 请求广告接口
	 */
	private static void requestAds(Activity context, String appkey,
			String adSpaceKey, String uid) {
		// Parameters are appended to the query string as given, and a successful response body is
		// ignored.
		HttpUtil.get(context, "http://interaction.bayimob.com/ads?" + "appkey="
				+ appkey + "&adSpaceKey=" + adSpaceKey + "&uid=" + uid,
				new HttpCallback() {

					@Override
					public void onSuccess(String content) {
					}

					@Override
					public void onError(Exception e) {
						e.printStackTrace();
					}
				});
	}

	/*
	 * 跳转到指定网页
	 */
	static void openAdLink(final Activity activity, final String orderSn,
			final String token, final String packageName, final String link) {
		// The ad counts and opens only when ChannelProvider reports the package as available;
		// otherwise nothing is reported or launched.
		if (ChannelProvider.isAvailable(activity, packageName)) {
			reportOrder(activity, orderSn, token);
			Uri uri = Uri.parse(link);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			// Makes the view intent start in a new task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(i);
		}
	}

	/*
	 * vivo广告，暂无处理
	 */
	static void dispatchVivo() {
	}

	/**
	 * 返回广告设备串
	 */
	private static String fetchDeviceId() {
		// Blocks on a synchronous GET and returns "" when the reply is not JSON with a "result"
		// field.
		String deviceId = "";
		try {
			JSONObject obj = new JSONObject(HttpUtil.get("http://interaction.bayimob.com/ads/getDeviceId"));
			deviceId = (String) obj.get("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deviceId;
	}

	/*
	 * UTOU广告根据广告码
	 */
	static void dispatchUtou(String adPosition) {
		// Each dispatch helper trims the code and parses it as an int; null returns at once,
		// unlisted codes do nothing, and non-numeric text throws NumberFormatException to the
		// caller. For example, " 3 " becomes 3 and calls start.
		if (adPosition == null)
			return;
		String pos = adPosition.trim();
		switch (Integer.parseInt(pos)) {
		case 2:
			UtouInitializer.initialize();
			break;
		case 3:
			UtouInitializer.start();
			break;
		case 4:
			UtouInitializer.stop();
			break;
		case 5:
			UtouInitializer.pause();
			break;
		case 6:
			UtouInitializer.destroy();
			break;
		default:
			break;
		}
	}

	/*
	 * 小米广告
	 */
	static void dispatchMimo(String adPosition) {
		// Codes 2, 7 and 9 map to token setup, enable and show.
		if (adPosition == null)
			return;
		String pos = adPosition.trim();
		switch (Integer.parseInt(pos)) {
		case 2:
			AppCredentials.initToken();
			break;
		case 7:
			AppCredentials.enable();
			break;
		case 9:
			AppCredentials.show();
			break;
		default:
			break;
		}
	}

	/*
	 * 魅族广告
	 */
	static void dispatchMeizu(String adPosition) {
		// Codes 1, 2 and 4 map to init, show and close.
		if (adPosition == null)
			return;
		String pos = adPosition.trim();
		switch (Integer.parseInt(pos)) {
		case 1:
			MeizuInitializer.init();
			break;
		case 2:
			MeizuInitializer.show();
			break;
		case 4:
			MeizuInitializer.close();
			break;
		default:
			break;
		}
	}

	/*
	 * OPPO广告
	 */
	static void dispatchOppo(String adPosition) {
		// Codes 1, 2 and 5 map to init, load and show.
		if (adPosition == null)
			return;
		String pos = adPosition.trim();
		switch (Integer.parseInt(pos)) {
		case 1:
			OppoInitializer.init();
			break;
		case 2:
			OppoInitializer.load();
			break;
		case 5:
			OppoInitializer.show();
			break;
		default:
			break;

		}
	}

	/*
	 * 金立广告
	 */
	static void dispatchJinli(String adPosition) {
		// Codes 1 and 2 map to init and show.
		if (adPosition == null)
			return;
		String pos = adPosition.trim();
		switch (Integer.parseInt(pos)) {
		case 1:
			JinliInitializer.init();
			break;
		case 2:
			JinliInitializer.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Redirects are not followed, so the Location header of the first response is returned; this
	 * gives null when there is no such header and "" on any exception.
	 */
	private static String getRedirectUrl(String link) {
		HttpURLConnection conn = null;
		String url = "";
		try {
			URL targetUrl = new URL(link);
			conn = (HttpURLConnection) targetUrl.openConnection();
			conn.setRequestMethod("GET");
			conn.setInstanceFollowRedirects(false);
			conn.addRequestProperty("Accept-Charset", "UTF-8;");
			conn.addRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2.8) Firefox/3.6.8");
			conn.addRequestProperty("Referer", link);
			conn.connect();
			url = conn.getHeaderField("Location");
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 解析广告方类型
	 */
	private static void parsePlaceBean(String result) {
		// The fields are reset before parsing, so an exception part way leaves the earlier setters
		// applied and the rest unset; for example, a missing "orderSn" leaves reData empty.
		try {
			placeBeans = new PlaceResponse();
			placeBeanData = new PlaceData();
			placeBeanParam = new PlaceParam();
			placeBeanReData = new PlaceReData();
			JSONObject rootObject = new JSONObject(result);
			// 添加 msg,status_code等
			placeBeans.setMessage(rootObject.getString("message"));
			placeBeans.setStatusCode(rootObject.getInt("status_code"));
			JSONObject dataObject = rootObject.getJSONObject("data");
			JSONObject paramObject = dataObject.getJSONObject("param");
			placeBeanParam.setPlatform(paramObject.getString("platform"));
			placeBeanParam.setExtra(paramObject.getString("extra"));
			placeBeanParam.setAdType(paramObject.getString("type"));
			placeBeanParam.setLastApi(paramObject.getString("lastApi"));
			placeBeanParam.setOrderSn(paramObject.getString("orderSn"));
			JSONObject reDataObject = dataObject.getJSONObject("reData");
			// Which reData keys are read depends on the platform: "dxt" needs package and url,
			// three others need only url or appKey, and any unlisted platform must supply APPID
			// and func or the parse stops there.
			if (placeBeanParam.getPlatform().equals("dxt")) {
				placeBeanReData.setPackageName(reDataObject
						.getString("package"));
				placeBeanReData.setUrl(reDataObject.getString("url"));
			} else if (placeBeanParam.getPlatform().equals("daoyoudao")) {
				placeBeanReData.setAppKey(reDataObject.getString("appKey"));
			} else if (placeBeanParam.getPlatform().equals("doumob")) {
				placeBeanReData.setDisplayUrl(reDataObject.getString("url"));
			} else if (placeBeanParam.getPlatform().equals("91doujin")) {
				placeBeanReData.setUrl91(reDataObject.getString("url"));
			} else if (placeBeanParam.getPlatform().equals("weltavel")) {
				placeBeanReData.setDisplayUrl(reDataObject.getString("url"));
			} else {
				placeBeanReData.setAppId(reDataObject.getString("APPID"));
				placeBeanReData.setFunc(reDataObject.getString("func"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 广告弹框的Layout
	 */
	private static View createAdLayout(Activity activity) {
		// 定义广告关闭用的close按钮
		ImageButton close = new ImageButton(activity);
		// A lookup result of 0 means the drawable was not found, so the button is left without a
		// background.
		int closeid = ResourceUtils
				.getDrawableId(activity, "sdk_dialog_web_close.png");
		if(closeid!=0){
			close.setBackgroundResource(closeid);
		}
		// 定义广告的渲染
		EditText errorm = new EditText(activity);
		WebView player = new WebView(activity);
		player.setBackgroundColor(Color.parseColor("#fffefe"));
		RelativeLayout adlayout = new RelativeLayout(activity);
		adlayout.setBackgroundColor(Color.TRANSPARENT);
		// 定义close按钮放置
		RelativeLayout.LayoutParams lpop = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpop.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// 定义广告本身的放置
		RelativeLayout.LayoutParams lpplay = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpplay.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lpplay.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lplabel = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0);
		// With height 0 the label gets a width of 0 px and a zero bottom margin, so it takes no
		// visible space.
		int height = 0;
		lplabel.addRule(RelativeLayout.ABOVE);
		lplabel.setMargins(0, 0, 0, height);
		errorm.setWidth((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, height, activity.getResources()
						.getDisplayMetrics()));
		// The WebView is centered, and the close button is added after it so it draws on top at
		// the top-right corner.
		adlayout.addView(player, lpplay);
		adlayout.addView(close, lpop);
		adlayout.addView(errorm, lplabel);
		return adlayout;
	}

	/**
	 * Sends the same place request as init, but takes the token from the caller instead of reading
	 * preferences.
	 */
	private static void requestPlaceConfig(final Activity activity,
			final int place, final String token, final MlyADCallback listener) {
		try {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("place", place);
			m.put("pfCode", ChannelConfig.channel + "");
			HttpUtil.post(activity, "http://stat.adserver.example/api/V3/place", token,
					new PlaceRequestCallback(listener, activity, token), m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 统计第三方广告充值
	 */
	public static void reportOrder(final Activity activity,
			final String orderSn, final String token) {
		// Sends the order number as "OrderSn"; both the response and any error are discarded.
		try {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("OrderSn", orderSn);
			HttpUtil.post(activity, "http://stat.adserver.example/api/V3/statsRe", token,
					new HttpCallback() {

						@Override
						public void onSuccess(String content) {
						}

						@Override
						public void onError(Exception e) {
						}
					}, m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the same layout as createAdLayout inline, because the WebView and the close button
	 * are needed later for sizing and the click listener.
	 */
	public static void showWebAd(final Activity activity, final String url,
			final String ordersn, final String token) {
		try {
		// 通过AlertDialog 展示返回的html URL内容
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// 定义广告关闭用的close按钮
		ImageButton close = new ImageButton(activity);
		close.setBackgroundResource(ResourceUtils.getDrawableId(activity,
				"sdk_dialog_web_close.png"));
		// 定义广告的渲染
		EditText errorm = new EditText(activity);
		final WebView player = new WebView(activity);
		player.setBackgroundColor(Color.parseColor("#fffefe"));
		RelativeLayout adlayout = new RelativeLayout(activity);
		adlayout.setBackgroundColor(Color.TRANSPARENT);
		// 定义close按钮放置
		RelativeLayout.LayoutParams lpop = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpop.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// 定义广告本身的放置
		RelativeLayout.LayoutParams lpplay = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpplay.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lpplay.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lplabel = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0);
		int height = 0;
		lplabel.addRule(RelativeLayout.ABOVE);
		lplabel.setMargins(0, 0, 0, height);
		errorm.setWidth((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, height, activity.getResources()
						.getDisplayMetrics()));
		adlayout.addView(player, lpplay);
		adlayout.addView(close, lpop);
		adlayout.addView(errorm, lplabel);
		
		player.setWebViewClient(new WebViewClient());
		player.setInitialScale(25);// 缩放为25%
		player.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int swidth = dm.widthPixels;
		final int sheight = dm.heightPixels;

		// This only works after the addView call above, which attached lpplay; before that
		// getLayoutParams would return null.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) player
				.getLayoutParams();
		// Division happens before multiplication. Portrait 1080x1920 gives height 240*6=1440 and
		// width 135*7=945; landscape 1920x1080 gives height 135*7=945 and width 240*6=1440.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			lp.height = (sheight / 8) * 6;
			lp.width = (swidth / 8) * 7;
		} else {
			lp.height = (sheight / 8) * 7;
			lp.width = (swidth / 8) * 6;
		}
		player.setLayoutParams(lp);
		// The dialog is not cancelable, so the close button is the only way to dismiss it.
		builder.setCancelable(false);
		WebSettings set = player.getSettings();
		set.setUseWideViewPort(true);
		set.setDomStorageEnabled(true);
		set.setAppCacheMaxSize(1024 * 1024 * 8);
		set.setLoadWithOverviewMode(true);
		set.setJavaScriptEnabled(true);// JS支持
		set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		set.setAppCachePath(activity.getApplicationContext().getCacheDir()
				.getAbsolutePath());
		set.setAllowFileAccess(true);
		player.loadUrl(url);
		// Download links are handed to whatever app handles ACTION_VIEW instead of loading in the
		// WebView.
		player.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long length) {
				Uri uri = Uri.parse(url);
				// 通过Intent打开下载链接
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(i);
			}
		});
		final AlertDialog dialog = builder.create();
		// Zero spacing lets the layout fill the dialog's content area.
		dialog.setView(adlayout, 0, 0, 0, 0);
		dialog.show();

		// The window attributes are changed after show() because the dialog window is sized by
		// then; the same screen fractions as the WebView are applied.
		WindowManager.LayoutParams m = dialog.getWindow().getAttributes();

		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			m.height = (sheight / 8) * 6;
			m.width = (swidth / 8) * 7;
		} else {
			m.height = (sheight / 8) * 7;
			m.width = (swidth / 8) * 6;
		}

		// The order is reported once the dialog is showing, whether or not the page loads.
		reportOrder(activity, ordersn, token);

		dialog.getWindow().setAttributes(m);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		} catch (Exception e) {
			// Any failure while building or showing the dialog is only printed, so the caller gets
			// no signal.
			e.printStackTrace();
		}
	}
	
	/**
	 * Package-visible twin of parsePlaceBean, with the same field reset, key set and per-platform
	 * reData rules.
	 */
	static void parsePlaceBeanFromJson(String json) {
		try {
			placeBeans = new PlaceResponse();
			placeBeanData = new PlaceData();
			placeBeanParam = new PlaceParam();
			placeBeanReData = new PlaceReData();

			JSONObject rootObject = new JSONObject(json);
			
			placeBeans.setMessage(rootObject.getString("message"));
			placeBeans.setStatusCode(rootObject.getInt("status_code"));

			JSONObject dataObject = rootObject.getJSONObject("data");

			JSONObject paramObject = dataObject.getJSONObject("param");
			placeBeanParam.setPlatform(paramObject.getString("platform"));
			placeBeanParam.setExtra(paramObject.getString("extra"));
			placeBeanParam.setAdType(paramObject.getString("type"));
			placeBeanParam.setLastApi(paramObject.getString("lastApi"));
			placeBeanParam.setOrderSn(paramObject.getString("orderSn"));

			JSONObject reDataObject = dataObject.getJSONObject("reData");
			if (placeBeanParam.getPlatform().equals("dxt")) {
				placeBeanReData.setPackageName(reDataObject.getString("package"));
				placeBeanReData.setUrl(reDataObject.getString("url"));
			} else if (placeBeanParam.getPlatform().equals("daoyoudao")) {
				placeBeanReData.setAppKey(reDataObject.getString("appKey"));
			} else if (placeBeanParam.getPlatform().equals("doumob")) {
				placeBeanReData.setDisplayUrl(reDataObject.getString("url"));
			} else if (placeBeanParam.getPlatform().equals("91doujin")) {
				placeBeanReData.setUrl91(reDataObject.getString("url"));
			} else if (placeBeanParam.getPlatform().equals("weltavel")) {
				placeBeanReData.setDisplayUrl(reDataObject.getString("url"));
			} else {
				placeBeanReData.setAppId(reDataObject.getString("APPID"));
				placeBeanReData.setFunc(reDataObject.getString("func"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
