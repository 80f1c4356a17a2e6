/*
 * Score board scene made of an image leading back to scene 2, a submit button, and a node of text
 * labels. Each entry calls updateScores on the activity and schedules step, which polls every
 * frame until the activity's mStatus reads 2. Only then does step fill the board from the latest
 * PageTask, one label per entry. The submit button sends the activity's handler message 4098 or
 * 4097, depending on getScoresSum.
 */
package com.zenvatra.android.destroyerzh;

import android.view.MotionEvent;

import com.cocos2d.frame.CocosNode;
import com.cocos2d.sprite.Sprite;
import com.cocos2d.ui.Label;
import com.cocos2d.ui.Layer;
import com.cocos2d.ui.Scene;
import com.cocos2d.utils.Tools;

public class SceneScores extends Scene {

	/**
	 * Holds only the board labels, so clearing it leaves the back and submit layers in place.
	 */
	CocosNode mBoard = new CocosNode();

	public static SceneScores scene(int id) {
		return new SceneScores(id);
	}

	protected SceneScores(int id) {
		super(id);
		addChild(LayerMenu.layer(new String[] {"b_back.png"}, new int[] {2}));
		addChild(new LayerSubmit());
		addChild(mBoard);
	}

	public void onEnter() {
		super.onEnter();
		MainActivity._sharedActivity.updateScores();
		resetScores();
	}

	public void resetScores() {
		// Old labels are dropped first so that a refresh does not list the entries twice.
		mBoard.removeAllChildren(true);
		// An interval of 0 runs step on every frame until step unschedules itself.
		schedule("step", 0.0f);
	}

	public void step(float dt) {
		// Any other status leaves step scheduled, so it tries again on the next frame; if the
		// status never reaches 2, the board stays empty.
		if (MainActivity._sharedActivity.mStatus != 2) {
			return;
		}
		// Unscheduled before building so that the labels are added only once.
		unschedule("step");
		PageTask board = PageTask._sharedPageTask;
		float x = Tools.getDimension(MainActivity._sharedActivity, R.dimen.menu_x);
		float y = Tools.getDimension(MainActivity._sharedActivity, R.dimen.scores_y);
		float step = Tools.getDimension(MainActivity._sharedActivity, R.dimen.scores_step);
		for (int i = 0; i < board.scoreCount(); i++) {
			// The name and score are joined by two spaces, e.g. "p11  110".
			Label label = Label.label(board.getName(i) + "  " + board.getScores(i));
			// Uses the same downward stepping as the menu, starting at scores_y and moving by
			// scores_step.
			label.setPosition(x, y - i * step);
			mBoard.addChild(label);
		}
	}

	static class LayerSubmit extends Layer {
		private Sprite mSubmit = Sprite.sprite("b_submit.png");

		LayerSubmit() {
			mSubmit.setPosition(Tools.getDimension(MainActivity._sharedActivity, R.dimen.menu_x),
					Tools.getDimension(MainActivity._sharedActivity, R.dimen.submit_y));
			addChild(mSubmit);
			isTouchEnabled_ = true;
		}

		public boolean touchesBegan(MotionEvent event) {
			if (LayerMenu.touchIn(mSubmit, event) == null) {
				return false;
			}
			MainActivity activity = MainActivity._sharedActivity;
			// The touch is consumed in both cases; only getScoresSum's result decides which of the
			// two messages the handler receives.
			activity.myHandler.sendEmptyMessage(activity.getScoresSum() ? 4098 : 4097);
			return true;
		}
	}
}
