// Stand-in for the cocos2d engine.
package com.cocos2d.ui;

import com.cocos2d.frame.CocosNode;

public class Scene extends CocosNode {
	private final int id_;

	public Scene(int id) {
		id_ = id;
	}

	public int sceneId() {
		return id_;
	}
}
