/*
 * Callback through which a finished network task reports its result code.
 */
package com.zenvatra.android.destroyerzh;

public interface NetObserver {
	public void netConnected(int code);
}
