// Stand-in for the cocos2d engine.
package com.cocos2d.events;

import android.view.KeyEvent;

public class KeyDispatcher {
	private static final KeyDispatcher _sharedDispatcher = new KeyDispatcher();

	public static KeyDispatcher sharedDispatcher() {
		return _sharedDispatcher;
	}

	/**
	 * Always returns false here without consulting any delegate, unlike cocos2d, which passes the
	 * key to its registered key delegates.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
