// Stand-in for the cocos2d engine.
package com.cocos2d.ui;

import android.view.MotionEvent;

import com.cocos2d.events.TouchDispatcher;
import com.cocos2d.frame.CocosNode;

public class Layer extends CocosNode {
	protected boolean isTouchEnabled_;

	protected void registerWithTouchDispatcher() {
		TouchDispatcher.sharedDispatcher().addDelegate(this, 0);
	}

	public void onEnter() {
		if (isTouchEnabled_) {
			registerWithTouchDispatcher();
		}
		super.onEnter();
	}

	public void onExit() {
		TouchDispatcher.sharedDispatcher().removeDelegate(this);
		super.onExit();
	}

	public boolean touchesBegan(MotionEvent event) {
		return false;
	}

	public boolean touchesMoved(MotionEvent event) {
		return false;
	}

	public boolean touchesEnded(MotionEvent event) {
		return false;
	}

	public boolean touchesCancelled(MotionEvent event) {
		return false;
	}
}
