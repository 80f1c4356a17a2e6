/*
 * Builds a column of touchable images, each paired with a scene id, and makes the shared director
 * replace the running scene when one of them is touched. The constructor spaces the sprites
 * downward using the menu_x, menu_y and menu_step dimensions and tags each sprite with its index.
 * touchesBegan then looks image i up by that tag and runs scenes[i]. touchIn is static so other
 * layers can test a touch against any single node.
 */
package com.zenvatra.android.destroyerzh;

import android.view.MotionEvent;

import com.cocos2d.frame.CocosNode;
import com.cocos2d.frame.Director;
import com.cocos2d.sprite.Sprite;
import com.cocos2d.types.CCPoint;
import com.cocos2d.types.CCRect;
import com.cocos2d.ui.Layer;
import com.cocos2d.utils.Tools;

/** Images in a column; a touch on one runs its scene. */
class LayerMenu extends Layer {

	/**
	 * Indexed like the images. touchesBegan checks only indices below this array's length, so an
	 * image with no matching scene id is never hit.
	 */
	private int[] mScenes;

	public static LayerMenu layer(String[] files, int[] scenes) {
		return new LayerMenu(files, scenes);
	}

	protected LayerMenu(String[] files, int[] scenes) {
		mScenes = scenes;
		float x = Tools.getDimension(MainActivity._sharedActivity, R.dimen.menu_x);
		float y = Tools.getDimension(MainActivity._sharedActivity, R.dimen.menu_y);
		float step = Tools.getDimension(MainActivity._sharedActivity, R.dimen.menu_step);
		for (int i = 0; i < files.length; i++) {
			Sprite item = Sprite.sprite(files[i]);
			// Image i sits i steps below the first one. For example, with a step of 80 the third
			// image (i = 2) is placed 160 below y.
			item.setPosition(x, y - i * step);
			// The tag must equal the index, because touchesBegan finds image i with getChild(i).
			addChild(item, 0, i);
		}
		isTouchEnabled_ = true;
	}

	/** The touch in the node's space if it falls on the node, else null. */
	static CCPoint touchIn(CocosNode node, MotionEvent event) {
		// Screen y grows downward, so the point is flipped into the scene's upward y before it is
		// converted to node space.
		CCPoint p = Director.sharedDirector().convertCoordinate(event.getX(), event.getY());
		p = node.convertToNodeSpace(p.x, p.y);
		// Returns the node-space point instead of a boolean so that callers such as the level grid
		// can tell where inside the node the touch fell.
		return CCRect.containsPoint(node.rect(), p) ? p : null;
	}

	public boolean touchesBegan(MotionEvent event) {
		for (int i = 0; i < mScenes.length; i++) {
			// The first image hit wins, and the touch is reported as handled.
			if (touchIn(getChild(i), event) != null) {
				Director.sharedDirector().replaceScene(mScenes[i]);
				return true;
			}
		}
		return false;
	}
}
