/*
 * Scene with four stacked images that lead, from top to bottom, to scenes 3, 4, 5 and 7.
 */
package com.zenvatra.android.destroyerzh;

import com.cocos2d.ui.Scene;

public class SceneHome extends Scene {

	public static SceneHome scene(int id) {
		return new SceneHome(id);
	}

	protected SceneHome(int id) {
		super(id);
		addChild(LayerMenu.layer(new String[] {"b_play.png", "b_help.png", "b_about.png", "b_scores.png"}, new int[] {3, 4, 5, 7}));
	}
}
