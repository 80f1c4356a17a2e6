// Stand-in for the cocos2d engine.
package com.cocos2d.types;

public class CCRect {
	public CCPoint origin;
	public float width, height;

	public static CCRect make(float x, float y, float w, float h) {
		CCRect r = new CCRect();
		r.origin = new CCPoint(x, y);
		r.width = w;
		r.height = h;
		return r;
	}

	public static boolean containsPoint(CCRect r, CCPoint p) {
		return p.x >= r.origin.x && p.x < r.origin.x + r.width && p.y >= r.origin.y && p.y < r.origin.y + r.height;
	}
}
