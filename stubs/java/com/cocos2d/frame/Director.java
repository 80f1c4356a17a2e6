// Stand-in for the cocos2d engine: draws nothing.
package com.cocos2d.frame;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.View;

import com.cocos2d.types.CCPoint;
import com.cocos2d.ui.Scene;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Director implements GLSurfaceView.Renderer {
	public static Activity me;
	private static Director _sharedDirector;

	private final Map<Integer, Scene> scenes_ = new HashMap<Integer, Scene>();
	private Scene runningScene_;
	private View view_;
	private boolean paused_;
	private long lastFrame_ = SystemClock.uptimeMillis();

	public static Director sharedDirector() {
		if (_sharedDirector == null) {
			_sharedDirector = new Director();
		}
		return _sharedDirector;
	}

	public void attachInView(View view) {
		view_ = view;
	}

	public void pushScene(Scene scene) {
		scenes_.put(scene.sceneId(), scene);
	}

	public void runWithScene(Scene scene) {
		runningScene_ = scene;
		scene.onEnter();
	}

	public void replaceScene(int id) {
		runningScene_.onExit();
		runWithScene(scenes_.get(id));
	}

	public Scene runingScene() {
		return runningScene_;
	}

	public void scenePause() {
		paused_ = true;
	}

	public void sceneResume() {
		paused_ = false;
		lastFrame_ = SystemClock.uptimeMillis();
	}

	public void end() {
		if (runningScene_ != null) {
			runningScene_.onExit();
		}
		runningScene_ = null;
		_sharedDirector = null;
	}

	public CCPoint convertCoordinate(float x, float y) {
		return new CCPoint(x, view_.getHeight() - y);
	}

	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrame_) / 1000.0f;
		lastFrame_ = now;
		// Only runs schedules and renders nothing, unlike cocos2d, which draws the running scene
		// every frame.
		if (!paused_ && runningScene_ != null) {
			((CocosNode) runningScene_).visit(dt);
		}
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}
}
