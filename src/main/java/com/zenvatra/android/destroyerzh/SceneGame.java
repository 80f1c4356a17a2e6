/*
 * Game scene holding the title layer and, once setControl is called, the control layer. Every
 * entry clears the start flag and the title's bomb count before the children enter, then starts
 * the game on the title.
 */
package com.zenvatra.android.destroyerzh;

import com.cocos2d.ui.Scene;

public class SceneGame extends Scene {

	public boolean mStart = false;
	LayerTitle mTitle;

	public static SceneGame scene(int id) {
		return new SceneGame(id);
	}

	protected SceneGame(int id) {
		super(id);
		mTitle = LayerTitle.layer(this);
		addChild(mTitle);
	}

	public void setControl(Box2DControl control) {
		addChild(control);
	}

	public void onEnter() {
		mStart = false;
		mTitle.mBomb = 0;
		super.onEnter();
		mTitle.startGame();
	}
}
