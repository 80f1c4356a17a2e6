// Stand-in for the AdChina ad service.
package com.adchina.android.ads;

import android.content.Context;

public interface AdFullScreenFinishListener {

	void finished(Context context, Object bean);
}
