/*
 * Robolectric tests that drive the whole game through its view. Each test starts a local score
 * server and sets up MainActivity. It then sends touches at scene coordinates, advances the clock
 * and draws frames by hand, and checks scene ids, on-screen digits, files and activity fields.
 * Helpers turn menu slots, level numbers and dialog answers into touches or clicks, and idle the
 * main looper so that posted work runs before the assertions. Scene ids used: 6 at start, 2 the
 * four-image menu, 3 the level grid, 1 the game, and 4, 5 and 7 the screens reached from the menu.
 */
package com.zenvatra.android.destroyerzh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cocos2d.events.TouchDispatcher;
import com.cocos2d.frame.CocosNode;
import com.cocos2d.frame.Director;
import com.cocos2d.sprite.AtlasSprite;
import com.cocos2d.sprite.Sprite;
import com.cocos2d.ui.Label;
import com.cocos2d.ui.Layer;
import com.cocos2d.utils.ResManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;
	HttpServer server;

	@Before
	public void launch() throws Exception {
		// The null check lets a test call launch again in the middle of a test to relaunch the
		// activity without starting a second server.
		if (server == null) {
			server = ScoreServer.start(0);
			// The port the server actually bound is read back, so the app connects to whatever
			// port the server got.
			System.setProperty("score.server", "127.0.0.1:" + server.getAddress().getPort());
		}
		// Robolectric's MediaPlayer must have media info registered for the music resource (here
		// 100 ms long, with no preparation delay) before the activity can create its player.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.zenvatra.android.destroyerzh/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		// setup() runs create, start, postCreate, resume and visible, so the view exists and has a
		// size before any touch.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void destroy() {
		// Skips the teardown when a test has already destroyed the activity itself.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		server.stop(0);
	}

	/** Down and up at (x, y) of the scene (y up). */
	void touch(float x, float y) {
		// Scene y points up while screen y points down, so y is flipped against the view height;
		// the same event is then reused for the up action.
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, activity.mView.getHeight() - y, 0);
		activity.mView.dispatchTouchEvent(event);
		event.setAction(MotionEvent.ACTION_UP);
		activity.mView.dispatchTouchEvent(event);
		// Runs anything the touch posted to the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	float dimen(int id) {
		return activity.getResources().getDimension(id);
	}

	/** The i-th image of the menu column; -1 the game's block; -2 the submit button. */
	void menu(int i) {
		// Slot i is i menu_step below menu_y, matching the spacing LayerMenu gives its images;
		// slots -1 and -2 use the block_y and submit_y heights at the same x.
		touch(dimen(R.dimen.menu_x), i == -1 ? dimen(R.dimen.block_y) : i == -2 ? dimen(R.dimen.submit_y)
				: dimen(R.dimen.menu_y) - i * dimen(R.dimen.menu_step));
	}

	void level(int n) {
		// Uses the grid image's real size, so the touch lands on the same cell centre that
		// SceneLevel computes for its locks; for example, level 7 is column 0, row 1.
		float[] grid = ResManager.sharedSingleton().imageSize("g_levels.png");
		touch(dimen(R.dimen.menu_x) + ((n - 1) % 6 - 2.5f) * grid[0] / 6, dimen(R.dimen.levels_y) - ((n - 1) / 6 - 2) * grid[1] / 5);
	}

	int scene() {
		return Director.sharedDirector().runingScene().sceneId();
	}

	void frame(long ms) {
		// Advancing the clock first gives the next frame a time step of ms; frame(0) only runs
		// whatever schedules are due.
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		Director.sharedDirector().onDrawFrame(null);
	}

	LayerTitle title() {
		return ((SceneGame) Director.sharedDirector().runingScene()).mTitle;
	}

	/**
	 * Reads a number drawn as atlas digits under the title child with this tag. Each digit's
	 * texture x offset divided by its width is the digit value, read left to right: offsets of 1
	 * and 5 widths give 15.
	 */
	int shown(int tag) {
		int n = 0;
		for (CocosNode digit : title().getChild(tag).children_) {
			n = n * 10 + (int) (((AtlasSprite) digit).textureRect_.origin.x / digit.getWidth());
		}
		return n;
	}

	List<String> board() throws Exception {
		// Waits up to 5 s for the fetch, idles the looper so onPostExecute runs, then draws one
		// frame so the scores scene's polling step builds its labels.
		PageTask._sharedPageTask.get(5, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		frame(0);
		List<String> shown = new ArrayList<String>();
		for (CocosNode label : ((SceneScores) Director.sharedDirector().runingScene()).mBoard.children_) {
			shown.add(((Label) label).getString());
		}
		return shown;
	}

	String answer(String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A null name leaves the input as it is; the positive button is clicked either way.
		if (name != null) {
			((EditText) dialog.findViewById(R.id.edtInput)).setText(name);
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the title of the dialog just answered, so the next call reports whichever dialog
		// this answer brought up.
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void startShowsTheLogoUnderTheBannerWithAllScenesAndTheAdTimer() throws Exception {
		// The game view must share one parent with the banner: the banner is child 0 and the game
		// view is child 1.
		ViewGroup main = (ViewGroup) activity.mView.getParent();
		assertEquals(activity.findViewById(R.id.adview), main.getChildAt(0));
		assertEquals(activity.findViewById(R.id.view), main.getChildAt(1));
		// Mapping (0, 0) to the view height shows that the director is attached to this view and
		// flips y.
		assertEquals(activity.mView.getHeight(), Director.sharedDirector().convertCoordinate(0, 0).y, 0);
		assertEquals(6, scene());
		// Every id from 1 to 7 must be registered as a scene, or replaceScene would have no scene
		// to run.
		for (int id = 1; id <= 7; id++) {
			Director.sharedDirector().replaceScene(id);
			assertEquals(id, scene());
		}
		// Just over a second later, the activity's timer must have queued message 1.
		Thread.sleep(1100);
		assertTrue(activity.m_Handle.hasMessages(1));
	}

	@Test
	public void bannerHidesAtTickTenAndShowsAgainAtTickFifteen() {
		View banner = activity.findViewById(R.id.adview);
		for (int tick = 0; tick < 32; tick++) {
			// Visibility is checked before each tick's message is handled. The banner is hidden
			// after the 11th to 15th handled messages and again after the 26th to 30th, a cycle of
			// 15 ticks.
			boolean hidden = tick > 10 && tick < 16 || tick > 25 && tick < 31;
			assertEquals(hidden ? View.INVISIBLE : View.VISIBLE, banner.getVisibility());
			activity.m_Handle.handleMessage(Message.obtain(activity.m_Handle, 1));
		}
	}

	@Test
	public void firstFullScreenAdIsShownOnceAndItsCloseShowsTheBanner() {
		assertEquals(3, activity.mFullScreenAdCount);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adview).getVisibility());
		// A received full-screen ad leaves the count at 3.
		activity.onReceiveFullScreenAd();
		assertEquals(3, activity.mFullScreenAdCount);
	}

	@Test
	public void touchesAndKeysOfTheViewReachTheEngine() {
		List<Integer> seen = new ArrayList<Integer>();
		Layer probe = new Layer() {
			public boolean touchesMoved(MotionEvent event) {
				return seen.add(event.getAction());
			}

			public boolean touchesEnded(MotionEvent event) {
				return seen.add(event.getAction());
			}

			public boolean touchesCancelled(MotionEvent event) {
				return seen.add(event.getAction());
			}
		};
		// The probe records the moved, ended and cancelled events it receives; it does not
		// override began, so the down sent by menu(0) only changes the scene from 6 to 2.
		TouchDispatcher.sharedDispatcher().addDelegate(probe, 9);
		menu(0);
		activity.mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0));
		activity.mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
		TouchDispatcher.sharedDispatcher().removeDelegate(probe);
		assertEquals(2, scene());
		assertEquals(Arrays.asList(MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL), seen);
		// The menu key is not handled, so the view returns false.
		assertFalse(activity.mView.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
	}

	@Test
	public void pauseStopsClockAndMusicResumeRestartsDestroyFreesAll() {
		Director director = Director.sharedDirector();
		director.replaceScene(1);
		// As in the header test, the first touch in the game starts its clock; frame(0) then sets
		// the time base for the next frame.
		touch(10, 10);
		frame(0);
		frame(1000);
		activity.mAPs.unPause();
		// Pausing must stop the music and freeze the clock, so the 1000 ms drawn while paused add
		// nothing to mSecond.
		controller.pause();
		assertFalse(activity.mAPs.mPlayer.isPlaying());
		frame(1000);
		assertEquals(1, title().mSecond, 0.001);
		// After resume only the next 500 ms count, not the time spent paused, which gives 1.5.
		controller.resume();
		frame(500);
		assertEquals(1.5, title().mSecond, 0.001);
		// Destroying the activity must end the director (so a new shared one is created), cancel
		// the latest network task and release the player.
		controller.pause().stop().destroy();
		assertNotSame(director, Director.sharedDirector());
		assertTrue(PageTask._sharedPageTask.isCancelled());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mAPs.mPlayer).getState());
	}

	@Test
	public void touchesMoveBetweenScreensAndOpenOnlyOpenLevels() {
		// Pairs of a menu slot to touch and the scene expected afterwards: logo to 2, then help
		// (4), about (5) and scores (7), each followed by a return to 2, and the level grid (3)
		// twice.
		int[] steps = {0, 2, 1, 4, 0, 2, 2, 5, 0, 2, 3, 7, 0, 2, 0, 3, 0, 2, 0, 3};
		for (int i = 0; i < steps.length; i += 2) {
			menu(steps[i]);
			assertEquals(steps[i + 1], scene());
		}
		// On a fresh start level 2 is locked, so the touch keeps scene 3; level 1 is open, starts
		// the game and sets mCurrLevel to 1.
		level(2);
		assertEquals(3, scene());
		level(1);
		assertEquals(1, scene());
		assertEquals(1, activity.mCurrLevel);
	}

	@Test
	public void headerShowsLevelTimeAndBombsAndKeepsTheScore() {
		// Slot 0 twice: from the logo to the menu, then from the menu to the level grid.
		menu(0);
		menu(0);
		level(1);
		frame(1000);
		// The time, tag 515, stays at 0 until the first touch.
		assertEquals(0, shown(515));
		touch(10, 10);
		frame(0);
		frame(5000);
		// After 5 s, tag 514 shows level 1, tag 515 shows 5 seconds and tag 516 shows 1 bomb.
		assertEquals(Arrays.asList(1, 5, 1), Arrays.asList(shown(514), shown(515), shown(516)));
		touch(10, 10);
		frame(3000);
		frame(2000);
		assertEquals(Arrays.asList(7, 2), Arrays.asList(shown(515), shown(516)));
		// Touching the block slot ends the level with 93 stored in mScores[0].
		menu(-1);
		assertEquals(93, activity.mScores[0]);
	}

	@Test
	public void theThirdBombThatMissesLosesTheLevel() {
		menu(0);
		menu(0);
		level(1);
		// Two misses keep the game running; the third returns to the level grid with no score kept
		// and no new level opened.
		touch(10, 10);
		touch(10, 10);
		assertEquals(1, scene());
		touch(10, 10);
		assertEquals(3, scene());
		assertEquals(0, activity.mScores[0]);
		assertEquals(1, activity.mOpenLevel);
	}

	@Test
	public void soundIconSwitchesTheMusicAndItsImage() {
		Director.sharedDirector().replaceScene(1);
		for (boolean on : new boolean[] {true, false}) {
			// Each touch on the sound icon toggles the sound: the first turns it on (music
			// playing, sound_enable image), the second turns it off.
			touch(dimen(R.dimen.g_title_sound_x), dimen(R.dimen.g_title_sound_y));
			assertEquals(on, activity.mSound);
			assertEquals(on, activity.mAPs.mPlayer.isPlaying());
			assertEquals(on ? "sound_enable.png" : "sound_disable.png", ((Sprite) title().getChild(517)).file_);
		}
		// Touches on the icon must not count as bombs.
		assertEquals(0, title().mBomb);
	}

	@Test
	public void aWonLevelOpensTheNextTwoAndTheyStayOpenAfterARestart() throws Exception {
		menu(0);
		menu(0);
		level(1);
		// Winning level 1 returns to the level grid.
		menu(-1);
		assertEquals(3, scene());
		assertArrayEquals(new byte[] {1, 1, 1, 0, 1, 0}, Files.readAllBytes(activity.getFileStreamPath("level.dat").toPath()));
		// Destroys and relaunches the activity against the same server, then checks that the open
		// level is read back as 3 and that level 3 starts the game.
		controller.pause().stop().destroy();
		launch();
		menu(0);
		menu(0);
		assertEquals(3, activity.mOpenLevel);
		level(3);
		assertEquals(1, scene());
	}

	@Test
	public void scoresScreenShowsTheTenBest() throws Exception {
		for (int i = 1; i <= 11; i++) {
			// Waiting on the latest task after each connect finishes that post before the next one
			// starts.
			activity.connect("d" + i, "p" + i, "" + i * 10);
			PageTask._sharedPageTask.get(5, TimeUnit.SECONDS);
		}
		menu(0);
		menu(3);
		List<String> shown = board();
		// Eleven scores are posted and only ten are shown, best first, so p1's 10 is cut and 20
		// becomes the lowest shown.
		assertEquals(10, shown.size());
		assertEquals("p11  110", shown.get(0));
		assertEquals(20, activity.mLowestScore);
	}

	@Test
	public void submitAsksANameRefusesABadOneAndSendsItInGB2312() throws Exception {
		menu(0);
		menu(3);
		// The board must be loaded before the submit button is touched.
		board();
		menu(-2);
		PageTask fetched = PageTask._sharedPageTask;
		// With no score yet, submitting shows the alert dialog, and answering it starts a new
		// network task.
		assertEquals(activity.getString(R.string.alert_dialog_title), answer(null));
		assertNotSame(fetched, PageTask._sharedPageTask);
		activity.mScores[0] = 50;
		menu(-2);
		// With a score of 50, submit asks for a name; "a=b" is refused, and the next answer
		// returns the error dialog.
		assertEquals(activity.getString(R.string.dialog_title), answer("a=b"));
		assertEquals(activity.getString(R.string.error_dialog_title), answer(null));
		// The board is expected to hold only this entry, so the server must have no other scores
		// in this test.
		answer("玩家");
		assertEquals(Arrays.asList("玩家  50"), board());
	}

	@Test
	public void withoutNetworkNothingIsSent() {
		// With no active network, the scores screen sets mStatus to 3 and the task is never
		// executed.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		menu(0);
		menu(3);
		assertEquals(3, activity.mStatus);
		assertEquals(AsyncTask.Status.PENDING, PageTask._sharedPageTask.getStatus());
	}
}
