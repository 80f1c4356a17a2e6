// Stand-in for the cocos2d engine.
package com.cocos2d.sprite;

import com.cocos2d.frame.CocosNode;
import com.cocos2d.types.CCRect;

public class AtlasSprite extends CocosNode {
	public final CCRect textureRect_;

	/**
	 * This stub ignores the manager, unlike cocos2d, where the manager supplies the sprite's
	 * texture.
	 */
	public static AtlasSprite sprite(CCRect rect, AtlasSpriteManager manager) {
		return new AtlasSprite(rect);
	}

	protected AtlasSprite(CCRect rect) {
		textureRect_ = rect;
		width_ = rect.width;
		height_ = rect.height;
	}
}
