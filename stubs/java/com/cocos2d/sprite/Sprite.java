// Stand-in for the cocos2d engine.
package com.cocos2d.sprite;

import com.cocos2d.frame.CocosNode;
import com.cocos2d.utils.ResManager;

public class Sprite extends CocosNode {
	public final String file_;

	public static Sprite sprite(String file) {
		return new Sprite(file);
	}

	protected Sprite(String file) {
		file_ = file;
		// The size comes only from the ResManager index, not from a loaded texture as in cocos2d.
		float[] size = ResManager.sharedSingleton().imageSize(file);
		width_ = size[0];
		height_ = size[1];
	}
}
