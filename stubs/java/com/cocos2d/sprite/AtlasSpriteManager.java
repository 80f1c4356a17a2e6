// Stand-in for the cocos2d engine.
package com.cocos2d.sprite;

public class AtlasSpriteManager extends Sprite {

	public AtlasSpriteManager(String file, int capacity) {
		// The capacity argument is ignored here, unlike cocos2d, which sizes its sprite atlas with
		// it.
		super(file);
	}
}
