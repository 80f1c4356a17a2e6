// Stand-in for the AdChina ad service.
package com.adchina.android.ads.views;

public class ShrinkFSAdView {
}
