// Stand-in for the AdChina ad service.
package com.adchina.android.ads;

import com.adchina.android.ads.views.AdView;

public interface AdListener {

	void onReceiveAd(AdView view);

	void onReceiveFullScreenAd();
}
