/*
 * Hosts the game. It sets up the full-screen window, the banner and full-screen ads, the GL view
 * and Director, audio, networking and every scene, and runs the logo scene first. It holds the
 * shared game state (current and unlocked level, per-level best scores, sound flag), which other
 * classes reach through the static _sharedActivity. Score submission runs through myHandler:
 * message codes 4097–4101 chain the alert, the name dialog, name validation and connect. connect
 * hands a request URL to PageTask, and netConnected records the outcome in mStatus. A one-second
 * Timer posts to m_Handle, which shows and hides the banner in a repeating cycle.
 */
package com.zenvatra.android.destroyerzh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.adchina.android.ads.AdEngine;
import com.adchina.android.ads.AdFullScreenFinishListener;
import com.adchina.android.ads.AdListener;
import com.adchina.android.ads.AdManager;
import com.adchina.android.ads.views.AdView;
import com.adchina.android.ads.views.ShrinkFSAdView;
import com.cocos2d.frame.Director;
import com.cocos2d.ui.Scene;
import com.cocos2d.utils.ResManager;
import com.cocos2d.utils.Tools;
import com.zenvatra.android.musicplayer.Audios;
import com.zenvatra.android.musicplayer.Sounds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements NetObserver so PageTask can report back through netConnected, and AdListener to
 * receive the ad engine's callbacks.
 */
public class MainActivity extends Activity implements NetObserver, AdListener {		
	Director dir;
	SceneLogo logo;
	AdEngine engine;
	public static MainActivity _sharedActivity;
	public MainView mView;
	// Musics play
	public Audios mAPs;
	
	//Advertisement
	AdView mAdView;
	/**
	 * Starts at 1 so that onReceiveFullScreenAd shows only the first full-screen ad received;
	 * showing it or closing it raises the count.
	 */
	int mFullScreenAdCount = 1;
	public Handler myHandler;
	
	/**
	 * Created on the thread that builds the activity, so banner visibility changes run there, not
	 * on the Timer thread. The visible and hidden states share the counter mTime. Starting from
	 * GONE, the banner appears when mTime reaches 15, which resets mTime to 0. It hides again when
	 * mTime reaches 10, and the count then runs on to 15 to show it again. That gives about 10
	 * ticks shown and 5 hidden.
	 */
	public Handler m_Handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x01:
				if(mAdView.getVisibility()==AdView.VISIBLE) {
					if(mTime == 10) {
						mAdView.setVisibility(AdView.INVISIBLE);
					}
				}else if((AdView.INVISIBLE == mAdView.getVisibility()) 
						|| (AdView.GONE == mAdView.getVisibility())) {
					if(mTime == 15) {
						mAdView.setVisibility(AdView.VISIBLE);
						mTime = 0;
					}
				}
				mTime++;
				break;
			}
		};
	};
	
	/**
	 * Timer ticks counted by m_Handle; it is only reset when the banner is shown.
	 */
	private int mTime = 0;
	private Timer mTimer = null;
	private TimerTask mTask = null;
	//-----------------------
	
	/*game datas*/
	public int mCurrLevel = 3;
	public int mScoresSum = 0;
	public int[] mScores= null; //scores of levels 1-30
	/**
	 * Entry threshold for the online list; it stays 1000 until netConnected replaces it.
	 */
	public int mLowestScore = 1000;
	/**
	 * Highest unlocked level, raised by passLevel and saved to openLevel.dat.
	 */
	public int mOpenLevel = 1;	
	public boolean mSound = false;
	private String mName = null;
	
	public int mStatus = 1; //1 is sending, 2 is connected, 3 is failed
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		
		String sADSpaceId ="YOUR_BANNER_ADSPACE_ID", todaysChoiceAdSpaceId = "YOUR_FULLSCREEN_ADSPACE_ID";
		// 设置应用程序与广告平台的通讯key
		AdManager.setAdspaceId(sADSpaceId);
		// 设置应用程序与广告平台的通讯key
		AdManager.setFullScreenAdspaceId(todaysChoiceAdSpaceId);
		// 是否开启调试模式,true为开启调试模式,正式发布产品前请设置为false
		AdManager.setDebugMode(false);
		// 是否在控制台打印广告相关的日志
		AdManager.setLogMode(false);
		// 应用程序名称
		AdManager.setAppName("sample");
		// 设置广告内页背景色
		AdManager.setAdWindowBackgroundColor(0x666666);
		// 设置广告内页背景色透明度
		AdManager.setAdWindowBackgroundOpacity(0xAA);
		// 设置精品推荐倒计时秒表显示
		AdManager.setShowFullScreenTimer(true);
		// 设置精品推荐倒计时秒表背景色
		AdManager.setFullScreenTimerBgColor(0xAAAAAAAA);
		// 设置精品推荐打开动画效果
		AdManager.setAnimations(0x0);
		// 设置广告定向关键字
		AdManager.setContentTargeting("汽车");
		// 设置精品推荐关闭按钮图片
		AdManager.setrCloseImg(R.drawable.skip);
		// 设置精品推荐进度条图片
		AdManager.setrLoadingImg(R.drawable.loading);
		Display display = getWindowManager().getDefaultDisplay(); //为获取屏幕
		// Passed as text such as "480x800".
		String resolution = display.getWidth() + "x" + display.getHeight();
		// 设置广告条的分辨率
		AdManager.setResolution(resolution);
		
		engine = AdEngine.initAdEngine(this);
		// 设置广告监听器
		AdEngine.setAdListener(this);
		
		// 获取广告View
		mAdView = findViewById(R.id.adview);
		// 注册广告平台
		engine.addBannerAdView(mAdView);
		mAdView.setVisibility(View.GONE);
		// The banner spans the screen width and is 3/20 as tall: 480 pixels wide gives 72 high.
		mAdView.setLayoutParams(new LinearLayout.LayoutParams(
				// 设置广告条宽度
				display.getWidth(),
				// 设置广告条高度
				(display.getWidth() * 3) / 20));
		// 启动广告条请求程序
		engine.startBannerAd();
		// 启动精品推荐请求程序
		engine.startFullScreenAd();
		// 设置精品推荐关闭事件监听器
		engine.setFullScreenFinishEvent(new AdFullScreenFinishListener() {
			// When a full-screen ad closes, the banner is forced visible and the counter moves
			// past 1, so no more full-screen ads are shown automatically.
			public void finished(Context context, Object bean) {
				mFullScreenAdCount++;
				mAdView.setVisibility(AdView.VISIBLE);
			}
		});
		
	     // Set before anything reads it; LayerTitle, for one, reads level, sound and audio state
	     // through this field.
	     _sharedActivity = this;
         ResManager.sharedSingleton().parseIndexFile("index.txt");
        /* initial OpenGL View*/
		mView = findViewById(R.id.view);
		/* Get the application's singleton DIRECTOR */
		dir = Director.sharedDirector();
		dir.attachInView(mView);
		
		mAPs = new Audios();
		Sounds.load();
		PageTask.sharedNetworking(this);
		
		/*add all scenes in the director*/
		logo = SceneLogo.scene(6);
		// Each scene gets a numeric id; id 7 is later checked in updateScores and cast to
		// SceneScores. Only logo is run.
		dir.pushScene(logo);
		SceneHome home = SceneHome.scene(2);
		dir.pushScene(home);		
		SceneHelp help = SceneHelp.scene(4);
		dir.pushScene(help);		
		SceneAbout about = SceneAbout.scene(5);
		dir.pushScene(about);		
		SceneScores scores = SceneScores.scene(7);
		dir.pushScene(scores);		
		SceneLevel level = SceneLevel.scene(3);
		dir.pushScene(level);		
		SceneGame game = SceneGame.scene(1);
		game.setControl(new Box2DControl());
		dir.pushScene(game);
		
		/*run the first scene*/
		dir.runWithScene(logo);
		// Thirty slots, indexed by level minus one through setScore.
		mScores = new int[30];
		myHandler  = new Handler(){
            // 重写消息处理函数
            public void handleMessage(Message msg)
            {
                    // 判断发送的消息
                switch(msg.what)
                {
                        // The chain: the alert's OK sends 4100, the name dialog's OK sends 4099 or
                        // 4101, and the error dialog's OK sends 4098 to ask for the name again.
                        case 4097: // alert dialog
                        	showAlert();
                            break;
                            
                        case 4098: // submit score dialog
                        	showDialog_Layout();
                            break;
                            
                        case 4099: // illegal user name
                        	showError("User name must contain only Chinese, letters or Numbers,please try again.");
                            break;
                            
                        case 4100: // updating scores
                        	updateScores();
                            break;
                            
                        case 4101: // submitting scores
                        	String name = null;
                        	try {
                        		// The name is URL-encoded as GB2312 so Chinese characters survive
                        		// the query string. If the encoding is unsupported, name stays
                        		// null and updateScores falls back to "player".
                        		name = URLEncoder.encode(mName , "GB2312");
							} catch (UnsupportedEncodingException e) {
							}
                        	updateScores(name);
                            break;
                }
                // 调用父类的消息处理函数
                super.handleMessage(msg);
            }
		};
		
		// A daemon timer; the task first runs after 1000 ms and then every 1000 ms.
		mTimer = new Timer(true);
		
		mTask = new TimerTask() {
			@Override
			public void run() {
				// The task runs on the Timer's own thread, so it only posts a message and leaves
				// view changes to m_Handle.
				Message message = new Message();
				message.what = 1;
				m_Handle.sendMessage(message);
			}
		};
		mTimer.schedule(mTask, 1000, 1000);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		Director.sharedDirector().sceneResume();
		super.onResume();
		mView.onResume();
	}
	
	/**
	 * The activity must call the GL surface view's onPause() on activity onPause().
	 */
	@Override
	public void onPause() {
		// Pauses the GL view, the director, the music and the sound effects together.
		System.gc();
		super.onPause();
		mView.onPause();
		Director.sharedDirector().scenePause();
		/*musics in activity*/
		mAPs.pause();
		/*musics in scenegame*/
		Sounds.pauseAll();
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
	
	public void onDestroy() {
		super.onDestroy();
		// After the director, network task and audio are released, the process is killed, so no
		// static state carries over to the next launch.
		Director.sharedDirector().end();
		if(PageTask._sharedPageTask != null) {
			PageTask._sharedPageTask.close();
		}
		mAPs.destroy();
		Sounds.destroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public void passLevel() {
		// Unlocks two levels ahead when possible, otherwise one. With mCurrLevel 5 and mOpenLevel
		// 5, mOpenLevel becomes 7. With 29 and 29, only the second branch applies and it becomes
		// 30. The byte arrays written to level.dat differ in length per branch.
		if(mOpenLevel < mCurrLevel + 2 && mCurrLevel < 29) {
			mOpenLevel = mCurrLevel + 2;
			byte[] tempdata = {1, 1, 1, 0, 1, 0};
			Tools.writeLevelInfo(this, "level.dat", mCurrLevel, tempdata, 6);
		} else if (mOpenLevel < mCurrLevel + 1 &&  mCurrLevel < 30){
			mOpenLevel = mCurrLevel + 1;
			byte[] tempdata = {1, 1, 1, 0};
			Tools.writeLevelInfo(this, "level.dat", mCurrLevel, tempdata, 4);
		} else {
			byte[] tempdata = {1, 1};
			Tools.writeLevelInfo(this, "level.dat", mCurrLevel, tempdata, 2);
		}
		// openLevel.dat is rewritten on every pass, even when mOpenLevel did not change.
		Tools.writeLevelInfo(this, "openLevel.dat", mOpenLevel);	
	}
	
	/**
	 * Confirming sends 4100, which fetches the score list through updateScores().
	 */
	public void showAlert() {
        new AlertDialog.Builder(this).setIcon(R.drawable.icon2).setTitle(
                R.string.alert_dialog_title).setMessage(R.string.alert_dialog_content)
                .setPositiveButton(R.string.alert_dialog_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            	myHandler.sendEmptyMessage(4100);
                            }
                })
                .show();
	}
	
	/**
	 * Confirming sends 4098, which reopens the name dialog so the user can try again.
	 */
	public void showError(String str) {
        new AlertDialog.Builder(this).setIcon(R.drawable.icon2).setTitle(
                R.string.error_dialog_title).setMessage(str)
                .setPositiveButton(R.string.error_dialog_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            	_sharedActivity.myHandler.sendEmptyMessage(4098);
                            }
                })
                .show();
	}
	
	public void showDialog_Layout() {
        LayoutInflater factoryInflater = LayoutInflater.from(this);
        View textEntryView = factoryInflater.inflate(R.layout.dialoglayout, null);
        final EditText edtInput = textEntryView.findViewById(R.id.edtInput);
        // Prefills the last name entered, since mName is only set when OK is pressed.
        if(mName != null) {
        	edtInput.setText(mName);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so only the two buttons close it; Cancel does nothing and submits no
        // score.
        builder.setCancelable(false);
    	builder.setIcon(R.drawable.icon2);
    	builder.setTitle(Tools.getString(this, R.string.dialog_title));

    	builder.setView(textEntryView);
    	builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
        	@Override
        	public void onClick(DialogInterface dialog, int whichButton) {
        		mName = edtInput.getText().toString();
        		if(nameIllegality(mName)) {
        			_sharedActivity.myHandler.sendEmptyMessage(4099);
        		} else {
        			_sharedActivity.myHandler.sendEmptyMessage(4101);
        		}
        	}
    	});
    	builder.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
        	@Override
        	public void onClick(DialogInterface dialog, int whichButton) {
        		
        	}
    	});
    	builder.show();
	}
	
	public void updateScores() {
		// Without network permission or access, nothing is sent and mStatus goes straight to 3.
		if(Tools.netAllow(_sharedActivity)) {
			// A fetch with fixed identity arguments and a score of "0".
			connect("a001","player1","0");
		} else {
			mStatus = 3; //failed to connect
		}
	}
	
	/**
	 * Returns true if str contains any of the twelve listed characters, several of which carry
	 * meaning in a URL query. The '\0' entry only ends the loop. "a&b" gives true, and an empty
	 * string gives false.
	 */
	public boolean nameIllegality(String str) {
		char[] ch = new char[13];
		ch[0] = '=';
		ch[1] = '%';
		ch[2] = '#';
		ch[3] = '@';
		ch[4] = '(';
		ch[5] = ')';
		ch[6] = '\\';
		ch[7] = '/';
		ch[8] = '"';
		ch[9] = '&';
		ch[10] = '+';
		ch[11] = ':';
		ch[12] = '\0';
		for(int i = 0; ch[i] != '\0'; i++) {
			if(str.indexOf(ch[i]) > -1) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * An empty or null name becomes "player", and the device id falls back to the name. mScoresSum
	 * is copied and cleared before the network check, so a total is never sent twice. If the
	 * scores scene (id 7) is running, its shown scores are reset once the request starts.
	 */
	public void updateScores(String name) {
		if(name == null || name.length() == 0) {
			name = "player";
		}
		String imei = Tools.getImei(_sharedActivity);
		if(imei == null) {
			imei = name;
		}
		String sum = Integer.toString(mScoresSum);
		mScoresSum = 0;
		Scene s = Director.sharedDirector().runingScene();
		if(Tools.netAllow(_sharedActivity)) {
			connect(imei,name,sum);
			if(s != null && s.sceneId() == 7) {
				((SceneScores) s).resetScores();
			}
		} else {
			mStatus = 3; //failed to connect
		}
	}
	
	public void connect(String imei, String name, String sum) {
		// Status 1 marks the request as pending until netConnected sets 2 or 3.
		mStatus = 1;
		// The host comes from the score.server system property, with a default; name must already
		// be URL-encoded.
		String url = "http://" + System.getProperty("score.server", "203.0.113.10:8080") + "/idestroyer/face1.do?imei="+imei+"&name="+name+"&score="+sum;
		PageTask pageTask = PageTask._sharedPageTask;
		if(pageTask != null) {
			// Any earlier request is closed before PageTask.sharedNetworking supplies the task
			// that runs this one.
			pageTask.close();
		}
		pageTask = PageTask.sharedNetworking(this);
		pageTask.execute(url);
	}
	
	public void netConnected(int code) {
		// Code 0 means success. With fewer than 10 entries, the threshold becomes 100; otherwise
		// it is the last entry, parsed as an int.
		if(code == 0) {
			PageTask task = PageTask._sharedPageTask;
			int count = task.scoreCount();
			if(count < 10) {
				mLowestScore = 100;
			} else {
				mLowestScore = Integer.parseInt(task.getScores(count-1));
			}
			mStatus = 2; //connect successfully
		} else {
			mStatus = 3; //failed to connect
		}
	}
	
	/**
	 * Moves all thirty level bests into mScoresSum and zeroes them, so each best counts once. It
	 * returns true when the total exceeds mLowestScore or 10; a total of 50 against a threshold of
	 * 100 still returns true.
	 */
	public boolean getScoresSum() {
		for(int i = 0; i < 30; i++) {	
			mScoresSum += mScores[i];
			mScores[i] = 0;
		}
		return (mScoresSum > mLowestScore || mScoresSum > 10);
	}
	
	public void setScore(int score) {
		// Levels above 30 have no slot and are ignored. Otherwise the slot keeps the larger score:
		// a stored 40 and a new 63 leave 63.
		if(mCurrLevel > 30) {
			return;
		} else {
			int s = mScores[mCurrLevel-1];
			mScores[mCurrLevel-1] = (score > s) ? score : s ;
		}
	}

	private void displayText(String str) {
	}
	
	public void onFailedToReceiveAd(AdView adView) {
		displayText("onFailedToRecvAd");
	}

	public void onReceiveAd(AdView adView) {
		displayText("onRecvAd");
	}

	public boolean OnRecvSms(AdView adView, String sms) {
		return true;
	}

	public void onFailedToRefreshAd(AdView adView) {
		displayText("onFailedToRefreshAd");
	}

	public void onRefreshAd(AdView adView) {
		displayText("onRefreshAd");
	}

	public void onReceiveShrinkFSAd(ShrinkFSAdView adView) {
		displayText("onReceiveShrinkFSAd");

	}

	public void onFailedToReceiveShrinkFSAd(ShrinkFSAdView adView) {
		displayText("onFailedToReceiveShrinkFSAd");

	}

	public void onFailedToPlayVideoAd() {
		displayText("onFailedToPlayVideoAd");

	}

	public void onPlayVideoAd() {
		displayText("onPlayVideoAd");

	}

	public void onFailedToReceiveVideoAd() {
		displayText("onFailedToReceiveVideoAd");

	}

	public void onReceiveFullScreenAd() {
		displayText("onReceiveFullScreenAd");
		// Only the first full-screen ad received is shown automatically.
		if(mFullScreenAdCount == 1) {
			engine.showFullScreenAd(null);
			mFullScreenAdCount++;
		}
	}

	public void onFailedToReceiveFullScreenAd() {
		displayText("onFailedToReceiveFullScreenAd");
	}

	public void onDisplayFullScreenAd() {
		displayText("onDisplayFullScreenAd");
	}
}
