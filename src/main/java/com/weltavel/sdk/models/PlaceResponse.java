/*
 * Holds the answer to a place request: an outer message and status code, the ad's parameters, and
 * the data its platform needs. The outer pair has setters only. In the nested classes, extra,
 * lastApi, url91 and appId can be set but not read. The other fields have a getter and a setter
 * each. The nested classes are static, so each can be built and filled without an outer instance,
 * and they start with every field null.
 */
package com.weltavel.sdk.models;

/**
 * 广告位 /api/V3/place 的返回
 */
public class PlaceResponse {
	private String message;
	private int statusCode;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * PlaceData holds no fields of its own; it only groups the two classes below.
	 */
	public static class PlaceData {

		/**
		 * 广告参数，包括平台代号platform
		 */
		public static class PlaceParam {
			private String platform;
			private String adType;
			private String extra;
			private String lastApi;
			/**
			 * A serial issued per request; the tests wait for this same value to show up in the ad
			 * server's reported orders after the ad is shown.
			 */
			private String orderSn;

			public String getPlatform() {
				return platform;
			}

			public void setPlatform(String platform) {
				this.platform = platform;
			}

			public String getAdType() {
				return adType;
			}

			public void setAdType(String adType) {
				this.adType = adType;
			}

			public void setExtra(String extra) {
				this.extra = extra;
			}

			public void setLastApi(String lastApi) {
				this.lastApi = lastApi;
			}

			public String getOrderSn() {
				return orderSn;
			}

			public void setOrderSn(String orderSn) {
				this.orderSn = orderSn;
			}
		}

		/**
		 * 广告平台数据返回
		 */
		public static class PlaceReData {
			private String packageName;
			private String url;
			private String appKey;
			private String displayUrl;
			private String url91;
			private String appId;
			private String func;

			public String getPackageName() {
				return packageName;
			}

			public void setPackageName(String packageName) {
				this.packageName = packageName;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public String getAppKey() {
				return appKey;
			}

			public void setAppKey(String appKey) {
				this.appKey = appKey;
			}

			public String getDisplayUrl() {
				return displayUrl;
			}

			public void setDisplayUrl(String displayUrl) {
				this.displayUrl = displayUrl;
			}

			public void setUrl91(String url91) {
				this.url91 = url91;
			}

			public void setAppId(String appId) {
				this.appId = appId;
			}

			public String getFunc() {
				return func;
			}

			public void setFunc(String func) {
				this.func = func;
			}
		}
	}
}
