// Stand-in for the cocos2d engine.
package com.cocos2d.events;

import android.view.MotionEvent;

import com.cocos2d.ui.Layer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class TouchDispatcher {
	private static final TouchDispatcher _sharedDispatcher = new TouchDispatcher();

	private final List<Layer> delegates_ = new ArrayList<Layer>();
	private final Map<Layer, Integer> priorities_ = new HashMap<Layer, Integer>();

	public static TouchDispatcher sharedDispatcher() {
		return _sharedDispatcher;
	}

	public void addDelegate(Layer layer, int priority) {
		removeDelegate(layer);
		int i = 0;
		while (i < delegates_.size() && priorities_.get(delegates_.get(i)) >= priority) {
			i++;
		}
		delegates_.add(i, layer);
		priorities_.put(layer, priority);
	}

	public void removeDelegate(Layer layer) {
		delegates_.remove(layer);
		priorities_.remove(layer);
	}

	public boolean touchesBegan(MotionEvent event) {
		return dispatch(layer -> layer.touchesBegan(event));
	}

	public boolean touchesMoved(MotionEvent event) {
		return dispatch(layer -> layer.touchesMoved(event));
	}

	public boolean touchesEnded(MotionEvent event) {
		return dispatch(layer -> layer.touchesEnded(event));
	}

	public boolean touchesCancelled(MotionEvent event) {
		return dispatch(layer -> layer.touchesCancelled(event));
	}

	private boolean dispatch(Predicate<Layer> touch) {
		for (Layer layer : new ArrayList<Layer>(delegates_)) {
			if (touch.test(layer)) {
				return true;
			}
		}
		return false;
	}
}
