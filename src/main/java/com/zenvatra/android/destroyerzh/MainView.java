/*
 * A GL surface view that renders through the shared Director and forwards raw touch and key events
 * to the cocos2d dispatchers.
 */
package com.zenvatra.android.destroyerzh;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cocos2d.events.KeyDispatcher;
import com.cocos2d.events.TouchDispatcher;
import com.cocos2d.frame.Director;

public class MainView extends GLSurfaceView {

        private Director mRenderer = Director.sharedDirector();
        private TouchDispatcher mDispatcher;
       
        public MainView(Context context, AttributeSet attrs) {
                super(context, attrs);
                // The context is cast to Activity, so the view must be inflated from an Activity.
                Director.me = (Activity)context;
                mDispatcher = TouchDispatcher.sharedDispatcher();
                // setRenderer runs in the constructor so the renderer is set before the surface is
                // used.
                this.setRenderer(mRenderer);
                // Focus is needed for onKeyDown to receive key events.
                this.setFocusable(true);
                this.setFocusableInTouchMode(true);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event){
                // Only these four actions are forwarded; others are dropped, yet true is always
                // returned, so the view consumes every touch.
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                        mDispatcher.touchesBegan(event);
                        break;
                case MotionEvent.ACTION_UP:
                        mDispatcher.touchesEnded(event);
                        break;
                case MotionEvent.ACTION_MOVE:
                        mDispatcher.touchesMoved(event);
                        break;
                case MotionEvent.ACTION_CANCEL:
                        mDispatcher.touchesCancelled(event);
                        break;
                }
                return true;
        }
        
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                
                // The dispatcher's answer tells Android whether the key was handled.
                return KeyDispatcher.sharedDispatcher().onKeyDown(keyCode, event);
        }
}
