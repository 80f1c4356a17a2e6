/*
 * Wraps one looping MediaPlayer built from the raw music resource. pause acts only while the
 * player is playing, unPause starts or resumes it, and destroy releases it, after which the player
 * must not be used.
 */
package com.zenvatra.android.musicplayer;

import android.media.MediaPlayer;

import com.cocos2d.frame.Director;
import com.zenvatra.android.destroyerzh.R;

public class Audios {
	public MediaPlayer mPlayer;

	public Audios() {
		mPlayer = MediaPlayer.create(Director.me, R.raw.music);
		mPlayer.setLooping(true);
	}

	public void unPause() {
		mPlayer.start();
	}

	public void pause() {
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	public void destroy() {
		mPlayer.release();
	}
}
