/*
 * Scene that shows the help image; touching the image replaces this scene with scene 2.
 */
package com.zenvatra.android.destroyerzh;

import com.cocos2d.ui.Scene;

public class SceneHelp extends Scene {

	public static SceneHelp scene(int id) {
		return new SceneHelp(id);
	}

	protected SceneHelp(int id) {
		super(id);
		addChild(LayerMenu.layer(new String[] {"help.png"}, new int[] {2}));
	}
}
