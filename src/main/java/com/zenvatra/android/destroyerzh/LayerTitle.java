/*
 * Draws the in-game header: the level number, elapsed seconds and bomb count, each built from
 * digit sprites cut out of a number atlas, plus a sound on/off icon the player can tap. The
 * constructor creates three AtlasSpriteManagers under tags 514, 515 and 516. The change* methods
 * rebuild one tag's digits through changeValue and addAtlasSprite. startGame schedules start,
 * which waits for the parent scene's mStart flag and then hands over to tick. tick adds frame time
 * to mSecond and redraws the numbers until wellDone, gameOver, checking or onExit unschedules it.
 * The sound icon under tag 517 is added on enter, swapped on touch and removed on exit.
 */
package com.zenvatra.android.destroyerzh;

import android.view.MotionEvent;

import com.cocos2d.events.TouchDispatcher;
import com.cocos2d.frame.CocosNode;
import com.cocos2d.frame.Director;
import com.cocos2d.sprite.AtlasSprite;
import com.cocos2d.sprite.AtlasSpriteManager;
import com.cocos2d.sprite.Sprite;
import com.cocos2d.types.CCPoint;
import com.cocos2d.types.CCRect;
import com.cocos2d.ui.Layer;
import com.cocos2d.utils.Tools;
import com.zenvatra.android.musicplayer.Sounds;

class LayerTitle extends Layer {
    
    /**
     * Sum of the frame deltas in seconds, shown truncated to whole seconds. onEnter resets it to
     * 0.
     */
    public float mSecond = 0;
    /**
     * This layer never changes mBomb itself; other code writes it, and tick and checking redraw
     * whatever value it holds.
     */
    public int mBomb = 0;
    
    private SceneGame mParentScene;

    public static LayerTitle layer(SceneGame scene) {

            return new LayerTitle(scene);
    }
    
    protected LayerTitle(SceneGame scene) {
            mParentScene = scene;
            
            Sprite title = Sprite.sprite("g_level_title.png");
            float x = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_title_level_x);
            float y = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_title_level_y);
            title.setPosition(x, y);
            addChild(title);
            
            title = Sprite.sprite("g_time_title.png");
            y = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_title_time_y);
            title.setPosition(x, y);
            addChild(title);
            
            title = Sprite.sprite("g_bomb_title.png");
            x = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_title_bomb_x);
            y = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_title_bomb_y);
            title.setPosition(x, y);
            addChild(title);
            
            // level title number display
            AtlasSpriteManager numbers = new AtlasSpriteManager("g_small_number.png", 10);
            x = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_level_num_x);
            y = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_level_num_y);
            // The atlas holds ten digit glyphs side by side, so one glyph is a tenth of the
            // texture width; a 120-pixel strip gives w = 12.
            float w = numbers.getWidth() / 10.0f;
            float h = numbers.getHeight();
            addAtlasSprite(numbers, MainActivity._sharedActivity.mCurrLevel, w, h, x, y);
            addChild(numbers, 0, 514);
            
            // time title number display
            numbers = new AtlasSpriteManager("g_small_number.png", 10);
            x = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_level_num_x);
            y = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_time_num_y);
            // Reuses w and h from the level atlas because both load the same small-number image.
            addAtlasSprite(numbers, (int)mSecond, w, h, x, y);
            addChild(numbers, 0, 515);
            
            // bomb title number display
            numbers = new AtlasSpriteManager("g_big_number.png", 10);
            x = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_bomb_num_x);
            y = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_bomb_num_y);
            // The big-number image has its own glyph size, so the width and height are measured
            // again here.
            w = numbers.getWidth() / 10.0f;
            h = numbers.getHeight();
            addAtlasSprite(numbers, mBomb, w, h, x, y);
            addChild(numbers, 0, 516);
    }
    
    public void changeLevel(int t) {
        float x = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_level_num_x);
        float y = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_level_num_y);
        changeValue(514, t, x, y);
    }
    
    public void changeTime(int t) {
        float x = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_level_num_x);
        float y = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_time_num_y);
        changeValue(515, t, x, y);
    }
    
    public void changeBomb(int b) {
        float x = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_bomb_num_x);
        float y = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_bomb_num_y);
        changeValue(516, b, x, y);
    }
    
    private void changeValue(int tag, int value, float x, float y) {
        // The tag must be 514, 515 or 516, which the constructor added; other tags fail the cast
        // or return nothing.
        AtlasSpriteManager numbers = (AtlasSpriteManager) getChild(tag);
        float w = numbers.getWidth() / 10.0f;
        float h = numbers.getHeight();
        // The old digits are removed first; otherwise the new number would be drawn over the
        // previous one.
        numbers.removeAllChildren(true);
        addAtlasSprite(numbers, value, w, h, x, y);
    }
    
    /**
     * Runs each frame after startGame and swaps itself for tick once the parent scene sets mStart,
     * so the clock only starts counting when the scene allows it.
     */
    public void start(float dt) {
        if(mParentScene.mStart) {
            unschedule("start");
            schedule("tick", 0.0f);
        }
    }
    
    public void tick(float dt) {
        mSecond += dt;
        changeBomb(mBomb);
        changeTime((int)mSecond);
    }
    
    public void startGame() {
        schedule("start", 0.0f);
    }
    
    public void wellDone() {
        unschedule("tick");
        // The score is 100 minus whole seconds, floored at 0: 37.8 s gives 63, and 130 s gives 0.
        // setScore keeps it only if it beats the level's stored best.
        int score = 100 - (int)mSecond;
        if(score <= 0)
            score = 0;
        MainActivity._sharedActivity.setScore(score);
    }
    
    public void gameOver() {
        unschedule("tick");
    }
    
    /**
     * Stops the clock but still refreshes the bomb count so the header shows its final value.
     */
    public void checking() {
        unschedule("tick");
        changeBomb(mBomb);
    }
    
    /**
     * Counts the digits first by dividing a copy by 10 until it is zero (305 gives n = 3). It then
     * peels off the leading digit each pass: 305 / 100 = 3 leaves 5, 5 / 10 = 0 leaves 5, and then
     * 5. Each digit d picks the atlas rect starting at d * num_w, and x advances one glyph per
     * digit.
     */
    private void addAtlasSprite(AtlasSpriteManager mgr, int num, float num_w, float num_h, float x, float y) {
        int n=0;
        int t = num;
        int i;
        while (t != 0) {
            t /= 10;
            n++;
        }
        // Zero has no digits under the counting loop, so it is drawn as the first glyph directly.
        // Negative values also take this path and show a single 0 glyph.
        if(num == 0 || num < 0) {
            AtlasSprite numSprite = AtlasSprite.sprite(
                    CCRect.make(0, 0, num_w, num_h), mgr);
            numSprite.setPosition(x, y);
            mgr.addChild(numSprite);
            return;
        }
        while(n != 0) {
            i = (int)(num/Math.pow(10,(n-1)));
            num -= i * Math.pow(10, n-1);
            AtlasSprite numSprite = AtlasSprite.sprite(
                    CCRect.make(i*num_w, 0, num_w, num_h), mgr);
            numSprite.setPosition(x, y);
            mgr.addChild(numSprite);
            x += num_w;
            n -= 1;
        }
    }
    
    /**
     * Both branches use tag 517 so that removeSoundSwitch and touchesBegan can find the icon
     * whichever image is shown.
     */
    private void addSoundSwitch(boolean enable) {
        float x = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_title_sound_x);
        float y = Tools.getDimension(MainActivity._sharedActivity, R.dimen.g_title_sound_y);
        if (enable) {
            Sprite sound = Sprite.sprite("sound_enable.png");
            sound.setPosition(x, y);
            addChild(sound, 0, 517);
        } else {
            Sprite sound = Sprite.sprite("sound_disable.png");
            sound.setPosition(x, y);
            addChild(sound, 0, 517);
        }
    }
    
    private void removeSoundSwitch() {
        // The icon is absent until onEnter adds it, so the lookup can return null.
        CocosNode sound = getChild(517);
        if (sound != null)
            setRemoveChild(sound, true);
    }
    
    protected void registerWithTouchDispatcher() {
            TouchDispatcher.sharedDispatcher().addDelegate(this, 1);
    }
    
    public void onEnter() {
            // The flag is set before super.onEnter() so it is already on while the base class
            // enters.
            isTouchEnabled_ =true;
            super.onEnter();
            addSoundSwitch(MainActivity._sharedActivity.mSound);
            // Each entry restarts the clock at zero and redraws all three numbers from the current
            // state.
            mSecond = 0;
            changeBomb(mBomb);
            changeTime((int)mSecond);
            changeLevel(MainActivity._sharedActivity.mCurrLevel);
    }
    
    public void onExit() {
            // Stops tick so the clock does not run while the layer is off screen. Removing the
            // icon keeps the next onEnter from adding a second one.
            unschedule("tick");
            super.onExit();
            removeSoundSwitch();
    }

    public boolean touchesBegan(MotionEvent event) {
            // The touch is converted to GL coordinates and then into the icon's local space. There
            // it is tested against the icon's rect moved to origin 0,0, because local space starts
            // at the icon's corner.
            CCPoint touchLocation = Director.sharedDirector().convertCoordinate(event.getX(), event.getY());
            CocosNode sound = getChild(517);
            if (sound != null) {
                    touchLocation = sound.convertToNodeSpace(touchLocation.x, touchLocation.y);
                    CCRect r = sound.rect();
                    r.origin = CCPoint.zero();
                    // On a hit, mSound is flipped, music and sound effects are paused or resumed
                    // together, and the icon is rebuilt with the matching image. Returning true
                    // claims the touch; a miss returns false.
                    if (CCRect.containsPoint(r, touchLocation)) {
                        removeSoundSwitch();
                        MainActivity._sharedActivity.mSound = !MainActivity._sharedActivity.mSound;
                        if (MainActivity._sharedActivity.mSound) {
                            MainActivity._sharedActivity.mAPs.unPause();
                            Sounds.resumeAll();
                        } else {
                            MainActivity._sharedActivity.mAPs.pause();
                            Sounds.pauseAll();
                        }
                        addSoundSwitch(MainActivity._sharedActivity.mSound);
                            return true;
                    }
            }
            return false;
    }
}
