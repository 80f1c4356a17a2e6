/*
 * Scene that shows the about image; touching the image replaces this scene with scene 2.
 */
package com.zenvatra.android.destroyerzh;

import com.cocos2d.ui.Scene;

public class SceneAbout extends Scene {

	public static SceneAbout scene(int id) {
		return new SceneAbout(id);
	}

	/**
	 * The only child is a one-image menu, so the whole screen is a single touch target leading
	 * back.
	 */
	protected SceneAbout(int id) {
		super(id);
		addChild(LayerMenu.layer(new String[] {"about.png"}, new int[] {2}));
	}
}
