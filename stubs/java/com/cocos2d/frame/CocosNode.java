// Stand-in for the cocos2d engine: draws nothing.
package com.cocos2d.frame;

import com.cocos2d.types.CCPoint;
import com.cocos2d.types.CCRect;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CocosNode {
	public final List<CocosNode> children_ = new ArrayList<CocosNode>();
	private int tag_ = -1;
	protected float x_, y_, width_, height_;
	/** method name -> {interval, time since the last call} */
	private final Map<String, float[]> timers_ = new LinkedHashMap<String, float[]>();

	public void setPosition(float x, float y) {
		x_ = x;
		y_ = y;
	}

	public float getWidth() {
		return width_;
	}

	public float getHeight() {
		return height_;
	}

	public void addChild(CocosNode node) {
		addChild(node, 0, -1);
	}

	public void addChild(CocosNode node, int z, int tag) {
		// z is ignored, so children keep insertion order; cocos2d sorts children by z.
		node.tag_ = tag;
		children_.add(node);
	}

	public CocosNode getChild(int tag) {
		for (CocosNode node : children_) {
			if (node.tag_ == tag) {
				return node;
			}
		}
		return null;
	}

	public void removeAllChildren(boolean cleanup) {
		// cleanup is ignored and the children are only dropped, whereas cocos2d with cleanup true
		// also stops their actions and schedules.
		children_.clear();
	}

	public void setRemoveChild(CocosNode node, boolean cleanup) {
		children_.remove(node);
	}

	public CCRect rect() {
		return CCRect.make(0, 0, width_, height_);
	}

	/** A node is centred on its position. */
	public CCPoint convertToNodeSpace(float x, float y) {
		return new CCPoint(x - x_ + width_ / 2, y - y_ + height_ / 2);
	}

	public void schedule(String name, float interval) {
		timers_.put(name, new float[] {interval, 0});
	}

	public void unschedule(String name) {
		timers_.remove(name);
	}

	public void onEnter() {
		for (CocosNode node : new ArrayList<CocosNode>(children_)) {
			node.onEnter();
		}
	}

	public void onExit() {
		timers_.clear();
		for (CocosNode node : new ArrayList<CocosNode>(children_)) {
			node.onExit();
		}
	}

	void visit(float dt) {
		for (String name : new ArrayList<String>(timers_.keySet())) {
			float[] timer = timers_.get(name);
			if (timer == null || (timer[1] += dt) < timer[0]) {
				continue;
			}
			float elapsed = timer[1];
			timer[1] = 0;
			try {
				Method method = getClass().getMethod(name, float.class);
				method.setAccessible(true);
				method.invoke(this, elapsed);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(name, e);
			}
		}
		for (CocosNode node : new ArrayList<CocosNode>(children_)) {
			node.visit(dt);
		}
	}
}
