// Stand-in for the level's physics game: the building is one block.
package com.zenvatra.android.destroyerzh;

import android.view.MotionEvent;

import com.cocos2d.frame.Director;
import com.cocos2d.sprite.Sprite;
import com.cocos2d.ui.Layer;
import com.cocos2d.utils.Tools;

public class Box2DControl extends Layer {
	private Sprite mBlock = Sprite.sprite("g_block.png");

	public Box2DControl() {
		mBlock.setPosition(Tools.getDimension(MainActivity._sharedActivity, R.dimen.menu_x),
				Tools.getDimension(MainActivity._sharedActivity, R.dimen.block_y));
		addChild(mBlock);
		isTouchEnabled_ = true;
	}

	public boolean touchesBegan(MotionEvent event) {
		SceneGame scene = (SceneGame) Director.sharedDirector().runingScene();
		LayerTitle title = scene.mTitle;
		scene.mStart = true;
		title.mBomb++;
		title.checking();
		if (LayerMenu.touchIn(mBlock, event) != null) {
			title.wellDone();
			MainActivity._sharedActivity.passLevel();
			Director.sharedDirector().replaceScene(3);
		} else if (title.mBomb == 3) {
			title.gameOver();
			Director.sharedDirector().replaceScene(3);
		} else {
			title.startGame();
		}
		return true;
	}
}
