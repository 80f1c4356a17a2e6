// Stand-in for the cocos2d engine.
package com.cocos2d.utils;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import com.cocos2d.frame.Director;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class ResManager {
	private static final ResManager _sharedSingleton = new ResManager();

	private final Map<String, float[]> sizes_ = new HashMap<String, float[]>();

	public static ResManager sharedSingleton() {
		return _sharedSingleton;
	}

	public void parseIndexFile(String asset) {
		AssetManager assets = Director.me.getAssets();
		try (BufferedReader index = new BufferedReader(new InputStreamReader(assets.open(asset)))) {
			for (String file; (file = index.readLine()) != null;) {
				BitmapFactory.Options bounds = new BitmapFactory.Options();
				bounds.inJustDecodeBounds = true;
				try (InputStream image = assets.open(file)) {
					BitmapFactory.decodeStream(image, null, bounds);
				}
				sizes_.put(file, new float[] {bounds.outWidth, bounds.outHeight});
			}
		} catch (IOException e) {
			throw new IllegalStateException(asset, e);
		}
	}

	public float[] imageSize(String file) {
		return sizes_.get(file);
	}
}
