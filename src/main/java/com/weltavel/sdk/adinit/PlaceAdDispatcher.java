/*
 * Runs one ad action chosen by the platform string in the shared place fields that MlyAd filled
 * during its last parse. It either shows a web ad, opens a link, or passes the parsed function
 * code to a platform helper.
 */
package com.weltavel.sdk.adinit;

import android.app.Activity;

import com.weltavel.sdk.listener.MlyADCallback;
import com.weltavel.sdk.sdkutils.DaoyoudaoInitializer;

/**
 * Runnable, so the caller chooses which thread the action runs on.
 */
final class PlaceAdDispatcher implements Runnable{
	
	private final Activity activity;
	private final String token;
	private final MlyADCallback listener;
	
	PlaceAdDispatcher(final Activity activity, final String token,
			final MlyADCallback listener) {
		this.activity = activity;
		this.token = token;
		this.listener = listener;
	}

	@Override
	public void run() {
		// One platform runs a web ad only when its ad type is "display" and a display URL was
		// parsed.
		if (MlyAd.placeBeanParam.getPlatform().equals("doumob")) {
			if (MlyAd.placeBeanParam.getAdType().equals("display")) {
				if (MlyAd.placeBeanReData.getDisplayUrl() != null) {
					MlyAd.showWebAd(activity, MlyAd.placeBeanReData.getDisplayUrl(),
							MlyAd.placeBeanParam.getOrderSn(), token);
				}
			}
		} else if (MlyAd.placeBeanParam.getPlatform().equals("dxt")) {
			// Takes the package and link from the "dxt" branch of the parser and checks the
			// package before opening the link.
			MlyAd.openAdLink(activity, MlyAd.placeBeanParam.getOrderSn(), token,
					MlyAd.placeBeanReData.getPackageName(),
					MlyAd.placeBeanReData.getUrl());
		}
		else if (MlyAd.placeBeanParam.getPlatform().equals("utou")) {
			// The function-code helpers receive the raw "func" string, which can throw if it is
			// not numeric.
			MlyAd.dispatchUtou(MlyAd.placeBeanReData.getFunc());
		}
		else if (MlyAd.placeBeanParam.getPlatform().equals("hardcoresir")){
			// Nothing is done for the hardcoresir platform.
		}
		else if (MlyAd.placeBeanParam.getPlatform().equals("oppo")) {
			MlyAd.dispatchOppo(MlyAd.placeBeanReData.getFunc());
		}
		else if (MlyAd.placeBeanParam.getPlatform().equals("vivo")) {
			MlyAd.dispatchVivo();
		} 
		else if (MlyAd.placeBeanParam.getPlatform().equals("jinli")) {
			MlyAd.dispatchJinli(MlyAd.placeBeanReData.getFunc());
		}
		else if (MlyAd.placeBeanParam.getPlatform().equals("weltavel")) {
			if (MlyAd.placeBeanReData.getDisplayUrl() != null) {
				MlyAd.showWebAd(activity, MlyAd.placeBeanReData.getDisplayUrl(),
						MlyAd.placeBeanParam.getOrderSn(), token);
			}
		} 
		else if (MlyAd.placeBeanParam.getPlatform().equals("daoyoudao")) {
			// This platform's initializer runs with no parsed data passed in.
			DaoyoudaoInitializer.init();
		}
		else if (MlyAd.placeBeanParam.getPlatform().equals("mimo")) {
			MlyAd.dispatchMimo(MlyAd.placeBeanReData.getFunc());
		}
		else if (MlyAd.placeBeanParam.getPlatform().equals("meizu")) {
			// Unmatched platform strings fall through without doing anything.
			MlyAd.dispatchMeizu(MlyAd.placeBeanReData.getFunc());
		}
	}
}
