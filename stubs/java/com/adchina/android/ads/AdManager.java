// Stand-in for the AdChina ad service: settings, unused.
package com.adchina.android.ads;

public class AdManager {

	public static void setAdspaceId(String id) {
	}

	public static void setFullScreenAdspaceId(String id) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void setLogMode(boolean log) {
	}

	public static void setAppName(String name) {
	}

	public static void setAdWindowBackgroundColor(int color) {
	}

	public static void setAdWindowBackgroundOpacity(int opacity) {
	}

	public static void setShowFullScreenTimer(boolean show) {
	}

	public static void setFullScreenTimerBgColor(int color) {
	}

	public static void setAnimations(int animations) {
	}

	public static void setContentTargeting(String keywords) {
	}

	public static void setrCloseImg(int drawable) {
	}

	public static void setrLoadingImg(int drawable) {
	}

	public static void setResolution(String resolution) {
	}
}
