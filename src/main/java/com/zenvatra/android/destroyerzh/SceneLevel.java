/*
 * Level picker made of an image that leads back to scene 2 and a grid image, with a lock sprite
 * over every cell above the open level. On each entry the open level is raised to the saved value
 * and the locks are rebuilt. A touch on an open cell stores that level as current and runs scene
 * 1.
 */
package com.zenvatra.android.destroyerzh;

import android.view.MotionEvent;

import com.cocos2d.frame.CocosNode;
import com.cocos2d.frame.Director;
import com.cocos2d.sprite.Sprite;
import com.cocos2d.types.CCPoint;
import com.cocos2d.ui.Layer;
import com.cocos2d.ui.Scene;
import com.cocos2d.utils.Tools;

/** Levels 1-30 in 6 columns and 5 rows; a lock on each level not open. */
public class SceneLevel extends Scene {

	public static SceneLevel scene(int id) {
		return new SceneLevel(id);
	}

	protected SceneLevel(int id) {
		super(id);
		addChild(LayerMenu.layer(new String[] {"b_back.png"}, new int[] {2}));
		addChild(new LayerLevel());
	}

	static class LayerLevel extends Layer {
		private Sprite mGrid = Sprite.sprite("g_levels.png");
		private CocosNode mLocks = new CocosNode();
		private float mX = Tools.getDimension(MainActivity._sharedActivity, R.dimen.menu_x);
		private float mY = Tools.getDimension(MainActivity._sharedActivity, R.dimen.levels_y);

		LayerLevel() {
			mGrid.setPosition(mX, mY);
			addChild(mGrid);
			addChild(mLocks);
			isTouchEnabled_ = true;
		}

		public void onEnter() {
			MainActivity activity = MainActivity._sharedActivity;
			// max keeps a level opened earlier in this run even if the file holds a lower value.
			activity.mOpenLevel = Math.max(activity.mOpenLevel, Tools.readLevelInfo(activity, "openLevel.dat"));
			// Cleared first so that re-entering the scene does not stack a second set of locks.
			mLocks.removeAllChildren(true);
			for (int level = activity.mOpenLevel + 1; level <= 30; level++) {
				Sprite lock = Sprite.sprite("lock.png");
				// Cells are numbered row by row from the top left, and each centre is offset from
				// the grid centre. For level 8, column 7 % 6 = 1 gives x = mX - 1.5 * width/6, and
				// row 7 / 6 = 1 gives y = mY + height/5, the second row from the top.
				lock.setPosition(mX + ((level - 1) % 6 - 2.5f) * mGrid.getWidth() / 6, mY - ((level - 1) / 6 - 2) * mGrid.getHeight() / 5);
				mLocks.addChild(lock);
			}
			super.onEnter();
		}

		public boolean touchesBegan(MotionEvent event) {
			CCPoint p = LayerMenu.touchIn(mGrid, event);
			if (p == null) {
				return false;
			}
			// p.y counts up from the grid's bottom edge, so height - p.y measures down from the
			// top. For example, a height of 500 and p.y = 430 give row 70 / 100 = 0.
			int row = (int) ((mGrid.getHeight() - p.y) / (mGrid.getHeight() / 5));
			// For example, a width of 600 and p.x = 250 give column 2, so a touch in row 0 there
			// is level 3.
			int level = row * 6 + (int) (p.x / (mGrid.getWidth() / 6)) + 1;
			// A touch on a locked cell is still consumed (true below) but changes nothing.
			if (level <= MainActivity._sharedActivity.mOpenLevel) {
				MainActivity._sharedActivity.mCurrLevel = level;
				Director.sharedDirector().replaceScene(1);
			}
			return true;
		}
	}
}
