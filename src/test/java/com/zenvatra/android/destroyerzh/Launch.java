/*
 * Runs the game for about three seconds of simulated time without asserting anything: the activity
 * is brought up to visible, 150 frames are drawn 20 ms apart with the main looper idled between
 * them, and the name of the scene left running is printed before teardown.
 */
package com.zenvatra.android.destroyerzh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos2d.frame.Director;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Starts the game in Robolectric, its host here: not one of the tests. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		// Registers the same media info as GameTest, so the music player can be created; unlike
		// GameTest, no score server is started here.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.zenvatra.android.destroyerzh/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
		for (int frame = 0; frame < 150; frame++) {
			// idleFor advances the clock by 20 ms and runs the looper work that falls due, so each
			// frame sees a 20 ms step.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Director.sharedDirector().onDrawFrame(null);
		}
		System.out.println("Running scene: " + Director.sharedDirector().runingScene().getClass().getSimpleName());
		controller.pause().stop().destroy();
	}
}
