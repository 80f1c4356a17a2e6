/*
 * Makes a scene with the given id and adds one LayerMenu to it, built from logo.png and the value
 * 2.
 */
package com.zenvatra.android.destroyerzh;

import com.cocos2d.ui.Scene;

public class SceneLogo extends Scene {

	public static SceneLogo scene(int id) {
		return new SceneLogo(id);
	}

	protected SceneLogo(int id) {
		super(id);
		addChild(LayerMenu.layer(new String[] {"logo.png"}, new int[] {2}));
	}
}
