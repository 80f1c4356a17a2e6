// Stand-in for the AdChina ad service: serves blank ads.
package com.adchina.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adchina.android.ads.views.AdView;

public class AdEngine {
	private static AdListener listener_;

	private final Context context_;
	private AdView banner_;
	private AdFullScreenFinishListener finishListener_;

	public static AdEngine initAdEngine(Context context) {
		return new AdEngine(context);
	}

	public static void setAdListener(AdListener listener) {
		listener_ = listener;
	}

	protected AdEngine(Context context) {
		context_ = context;
	}

	public void addBannerAdView(AdView view) {
		banner_ = view;
	}

	public void startBannerAd() {
		listener_.onReceiveAd(banner_);
	}

	public void startFullScreenAd() {
		AdListener listener = listener_;
		new Handler(Looper.getMainLooper()).post(listener::onReceiveFullScreenAd);
	}

	public void showFullScreenAd(Object view) {
		finishListener_.finished(context_, view);
	}

	public void setFullScreenFinishEvent(AdFullScreenFinishListener listener) {
		finishListener_ = listener;
	}
}
