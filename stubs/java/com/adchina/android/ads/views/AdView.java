// Stand-in for the AdChina ad service: a blank banner.
package com.adchina.android.ads.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
