/*
 * Keeps one static SoundPool with up to four streams and the bomb sound loaded into it. load must
 * run before any other method, because pauseAll, resumeAll and destroy all act on the pool it
 * creates.
 */
package com.zenvatra.android.musicplayer;

import android.media.AudioManager;
import android.media.SoundPool;

import com.cocos2d.frame.Director;
import com.zenvatra.android.destroyerzh.R;

public class Sounds {
	private static SoundPool mPool;

	public static void load() {
		mPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mPool.load(Director.me, R.raw.bomb, 1);
	}

	public static void pauseAll() {
		mPool.autoPause();
	}

	public static void resumeAll() {
		mPool.autoResume();
	}

	public static void destroy() {
		mPool.release();
	}
}
