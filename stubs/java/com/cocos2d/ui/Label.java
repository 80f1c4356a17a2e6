// Stand-in for the cocos2d engine.
package com.cocos2d.ui;

import com.cocos2d.frame.CocosNode;

public class Label extends CocosNode {
	private final String string_;

	public static Label label(String text) {
		return new Label(text);
	}

	protected Label(String text) {
		// Only keeps the text, whereas cocos2d also renders it.
		string_ = text;
	}

	public String getString() {
		return string_;
	}
}
