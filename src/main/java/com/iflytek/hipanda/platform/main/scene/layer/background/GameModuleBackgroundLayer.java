/*
 * Sets up the play-scene background layer's talk, magic ball, home and magic basket controls, and
 * routes their taps to the scene singleton's main, touch and front layers and to the panda. Most
 * handlers first stop talking, popups and players, and several do nothing while a front layer is
 * open. downFile fetches an animation package with resume support, extracts it and records success
 * in preferences; setMessage keeps mDownloadFlag current and forwards each state to an open
 * AnimDownloadLayer. runAction and refreshSprites then choose between the tips and download
 * buttons from that preference and the extracted files. isFinish, set from ccKeyUp and onExit, is
 * the shared signal that stops a download in progress.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Message;
import android.view.KeyEvent;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.util.PrefsUtil;
import com.iflytek.hipanda.platform.common.util.io.EventTracker;
import com.iflytek.hipanda.platform.main.component.SpriteUtil;
import com.iflytek.hipanda.platform.main.component.SpriteUtil.SpritePosition;
import com.iflytek.hipanda.platform.main.control.ButtonSprite;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.BackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.FrontLayer;
import com.iflytek.hipanda.platform.main.scene.layer.front.AnimDownloadLayer;
import com.iflytek.hipanda.platform.main.scene.layer.front.CheatsLayer;
import com.iflytek.hipanda.platform.main.view.MagicBall;
import com.iflytek.hipanda.platform.main.view.Panda;
import com.iflytek.hipanda.platform.main.view.Talker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCSprite;

public class GameModuleBackgroundLayer extends BackgroundLayer {
	private static final String SKIN_FOLDER = "skin/game/";

	/**
	 * Read buffer size in downFile: each read moves at most 16384 bytes into the partial file.
	 */
	private static final int MIN_READ_SIZE = 16 * 1024;

	/**
	 * Interval in seconds for both the init and activate schedules.
	 */
	private static final float SCHEDULE_TIME_INIT = 0.1f;

	public Rect btnTalkRect;//说话按钮
	
	CCSprite mBackground;
	CCMenu mCheatsSprite;// 小技巧
	Rect mCheatsRect;
	/**
	 * Static, so the magic ball button is shared by every instance of this layer; initMagicBall
	 * reassigns it and onClickMagicBall hides it.
	 */
	public static CCMenu mMagicBallSprite;// 如意球
	CCMenu mAnimDownloadButtonSprite;// 下载动画
	private CCMenu mHomeSprite;// 回家按钮
	/**
	 * Directory the downloaded package is extracted into; unZip writes every accepted entry below
	 * it.
	 */
	public static String GESTURE_SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/PandaAudio/animation4";
	/**
	 * Cancel flag for the download loop in downFile: set by ccKeyUp and onExit, cleared at the
	 * start of each downFile call, checked after every read.
	 */
	private boolean isFinish = false;
	Panda mPanda;
	private MagicBand mMagicBand;// 魔法篮
	/**
	 * Download state code written by setMessage: 1 pending or running, 2 succeeded, 3 cancelling,
	 * 4 unzipping, 5 failed; reset to 0 by a cancel from ccKeyUp or onExit.
	 */
	public int mDownloadFlag = 0;
	private Talker mTalker;
	private CCMenu mMenu;// 说话
	public ButtonSprite btnTalk;//说话按钮
	
	SpritePosition mAnimDownloadButtonPos = new SpritePosition(0.f,0.9933f,0f,0f);
	
	MagicBall mMagicBall;
	
	String[] mAnimDownloadButtonImages = new String[] { "anim_package.png","anim_package_p.png" }; 

	String[] mCheatsButtonImages = new String[] { "cheats_btn.png","cheats_btn_p.png" };
	
	org.cocos2d.types.CGSize mWinsize = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();

	org.cocos2d.actions.UpdateCallback mInitSchedule = new GameInitSchedule(this);
	
	org.cocos2d.actions.UpdateCallback mActivateSchedule = new GameActivateSchedule(this);
	


	/**
	 * Connect and read timeouts for the package download, in milliseconds.
	 */
	private final int HTTP_CONNECT_TIMEOUT = 6000;
	private final int HTTP_READ_TIMEOUT = 6000;
	
	/**
	 * Takes the panda from the scene singleton and registers the init callback on the 0.1 s
	 * schedule.
	 */
	public GameModuleBackgroundLayer() {
		
		
		if(mPanda==null){
			mPanda=PandaScene.getInstance().getPanda();
		}

		schedule(mInitSchedule, SCHEDULE_TIME_INIT);
		
	}
	
	// 说话
	final void initSpeechView() {
		// Fully transparent colour (alpha 0), so the menu holding the talk button draws no
		// background.
		org.cocos2d.types.ccColor4B rect = new org.cocos2d.types.ccColor4B(0, 0, 0, 0);
		org.cocos2d.types.CGSize screenSize = org.cocos2d.nodes.CCDirector.sharedDirector().displaySize();
		
		mMenu = new CCMenu(rect);// 说话按钮背景
		// The button is centred horizontally at 6% of the display height; the two strings name
		// this layer's onClick and onlongClick handlers.
		btnTalk=ButtonSprite.createSprite("buttons_img/voicetalking_button01.png", 
				 "buttons_img/voicetalking_button02.png",
				 "buttons_img/voicetalking_button02.png",
				 screenSize.width * 0.5f, screenSize.height * 0.06f, this, 
				 "onClick", "onlongClick");
		btnTalk.setSkin("second", "buttons_img/voicetalking_over01.png", "buttons_img/voicetalking_over02.png", "buttons_img/voicetalking_over02.png");
		btnTalk.setLongClickEnable(true);
		mMenu.addChild(btnTalk, 0);
		mMenu.setPosition(0, 0);
		
		
		addChild(mMenu, 2);
		mMenu.setVisible(true);
	}
	
	public ButtonSprite getTalkSprite(){
		return btnTalk;
	}
	
	public void onClick(Object sender, Object data) {
		if (mMagicBand.isMagicBambooOpen) {
			mMagicBand.closeMagicBamboo();
			mMagicBand.isMagicBambooOpen = false;
		}
		
		if (PandaScene.getInstance().getMainLayer() != null) {
			PandaScene.getInstance().getMainLayer().onTalkClick();
		}
	}

	/**
	 * Closes an open basket, caches the talker from the main layer on first use, and stops
	 * recording only if the talker is recording at that moment.
	 */
	public void onlongClick(Object sender, Object data) {
		if (mMagicBand.isMagicBambooOpen) {
			mMagicBand.closeMagicBamboo();
			mMagicBand.isMagicBambooOpen = false;
		}
		
		if (mTalker == null) {
			mTalker = PandaScene.getInstance().getMainLayer().getTalker();
		}

		if (mTalker.getTalkingState() == Talker.TalkingState.Recording) {
			mTalker.stopRecording();
            EventTracker.trackEventById(R.string.umid_clk_Play_Chat_Stop);
		}
	}
	
	/**
	 * Assigns the static mMagicBallSprite from the menu SpriteUtil builds with the default skin
	 * images and onClickMagicBall as its handler.
	 */
	final void initMagicBall() {
		mMagicBallSprite = SpriteUtil.initMenuSprite(this, mMagicBallSprite, "skin/default/",
				new String[] { "btn_magicball.png", "btn_magicball_p.png" },
				new SpritePosition(0.293f, 0.590f, 1f, 1f), 3, 1, "onClickMagicBall");
	}
	
	final void initHome() {
		mHomeSprite = SpriteUtil.initMenuSprite(this, mHomeSprite, "skin/default/",
				new String[] { "btn_home.png", "btn_home_p.png" },
				new SpritePosition(0.950f, 0.000f, 1f, 1f), 3, 1, "onClickHome");
	}
	
	final void initMagicband() {
		mMagicBand = new MagicBand(this);
		addChild(mMagicBand);
	}
	/**
	 * Closing also clears isMagicBambooOpen, so the next toggle in magicBambooOnClick opens the
	 * basket again.
	 */
	public void closeMagicBand(){
		if (mMagicBand.isMagicBambooOpen) {
			mMagicBand.closeMagicBamboo();
			mMagicBand.isMagicBambooOpen = false;
		}
	}
	//魔法球点击
	public void onClickMagicBall(Object sender, Object data) {
		// Ignored while any front layer is shown; otherwise silences the talker, popup, both
		// players and panda actions before the magic ball animation starts.
		if (PandaScene.getInstance().getFrontLayer() == null) {
			mMagicBallSprite.setVisible(false);
			if (PandaScene.getInstance().getMainLayer() != null) {
				if (PandaScene.getInstance().getMainLayer().getTalker() != null)
					PandaScene.getInstance().getMainLayer().getTalker().stopTalking();

				if (PandaScene.getInstance().getTouchLayer() != null)
					PandaScene.getInstance().getTouchLayer().popHide();
				
				if (PandaScene.getInstance().getPlayer() != null) {
					PandaScene.getInstance().getPlayer().stop();
				}
				if(PandaScene.getInstance().mFreePlayer != null){
					PandaScene.getInstance().mFreePlayer.stop();
					
				}
				mPanda.stopAllActions();
			}
			if(mMagicBand.isMagicBambooOpen){
				mMagicBand.closeMagicBamboo();
				mMagicBand.isMagicBambooOpen = false;
			}
			
			if(null!=mMagicBall){
				mMagicBall.setVisible(true);
				mMagicBall.doSomeThing(901, 1, false);
				// 随机挑选一个熊猫动作
				int[] magicBallAction = new int[]{0x13,0x387,0x38A,0x38B,0x38C,0x70,0x5D,0x5B,0x390,0x391,0x5C};
				// Math.random() lies in [0,1), so tmp is 0..10 for the 11 actions; e.g. 0.95 * 11
				// = 10.45 truncates to index 10, the last one.
				int tmp = (int)(Math.random() * magicBallAction.length);
				mPanda.doSomeThing(magicBallAction[tmp], 1, true, true);
			}
			
			
            EventTracker.trackEventById(R.string.umid_clk_play_magicball);
		}
	}

	// 回主页按钮点击
	public void onClickHome(Object sender, Object data) {
		// Acts only when no front layer is open, and then asks for confirmation before leaving.
		if (PandaScene.getInstance().getFrontLayer() == null) {
			PandaScene.getInstance().prepareToExit("返回到主页吗?");
            EventTracker.trackEventById(R.string.umid_clk_play_home);
		}
	}

	// 魔法篮隐藏
	@Override
	public boolean onSingleClick(float x, float y) {
		// Returns true only when the basket was open and the tap fell outside mMagicBandRect, in
		// which case the basket is closed; taps inside it, or with it closed, return false.
		boolean tackBtnFalg = false;
		if (mMagicBand != null && mMagicBand.isMagicBambooOpen) {
			// Coordinates are truncated to int for the Rect test, so a tap at x = 10.9 is tested
			// as 10.
			if(!mMagicBand.mMagicBandRect.contains((int)x,(int)y)){
				mMagicBand.closeMagicBamboo();
				mMagicBand.isMagicBambooOpen = false;
				tackBtnFalg = true;
			}
		}
		return tackBtnFalg;
	}

   /**  小技巧点击事件*/
	public void cheatsSpriteOnClick(Object sender, Object data) {
		// Unlike the download and magic ball handlers, this one has no front-layer check and
		// replaces whatever front layer is showing with the tips layer.
		if (PandaScene.getInstance().getMainLayer() != null) {
			if (PandaScene.getInstance().getMainLayer().getTalker() != null)
				PandaScene.getInstance().getMainLayer().getTalker().stopTalking();

			if (PandaScene.getInstance().getTouchLayer() != null)
				PandaScene.getInstance().getTouchLayer().popHide();
			
			if (PandaScene.getInstance().getPlayer() != null) {
				PandaScene.getInstance().getPlayer().stop();
			}
			if(PandaScene.getInstance().mFreePlayer != null){
				PandaScene.getInstance().mFreePlayer.stop();
				
			}
		}
		
		if(mPanda != null){
			mPanda.stopDefaultAction();
		}
		closeMagicBand();
		PandaScene.getInstance().setFrontLayer(new CheatsLayer());
		EventTracker.trackEventById(R.string.umid_clk_Play_Tips);

	}

	//下载动作点击事件
	public void downloadSpriteOnClick(Object sender, Object data) {
		// A tap while a front layer is open is ignored.
		if (PandaScene.getInstance().getFrontLayer() != null) {
			return;
		} else {
			if (PandaScene.getInstance().getMainLayer() != null) {
				if (PandaScene.getInstance().getMainLayer().getTalker() != null)
					PandaScene.getInstance().getMainLayer().getTalker().stopTalking();

				if (PandaScene.getInstance().getTouchLayer() != null)
					PandaScene.getInstance().getTouchLayer().popHide();
				
				if (PandaScene.getInstance().getPlayer() != null) {
					PandaScene.getInstance().getPlayer().stop();
				}
				if(PandaScene.getInstance().mFreePlayer != null){
					PandaScene.getInstance().mFreePlayer.stop();
					
				}
			}
			
			if(mPanda != null){
				mPanda.stopDefaultAction();
			}
			closeMagicBand();
			// With AnimDownloadLayer as the front layer, setMessage can deliver download states to
			// its handler.
			PandaScene.getInstance().setFrontLayer(new AnimDownloadLayer());
            EventTracker.trackEventById(R.string.umid_clk_play_AnimationResources);
		}
	}

	
	/**
	 * Toggles the basket, opening it when closed and closing it when open and tracking which
	 * happened; ignored while a front layer shows or the basket has no popup sprite.
	 */
	public void magicBambooOnClick(Object sender, Object data) {
		if (PandaScene.getInstance().getFrontLayer() != null) {
			return;
		} else {
			if(mMagicBand.popupSprite == null){
				return;
			}
			if(mPanda != null){
				mPanda.stopDefaultAction();
			}
			
			if(PandaScene.getInstance().getTouchLayer() != null){
				PandaScene.getInstance().getTouchLayer().popHide(false);
			}
			
			if (PandaScene.getInstance().getMainLayer() != null) {
				if (PandaScene.getInstance().getMainLayer().getTalker() != null)
					PandaScene.getInstance().getMainLayer().getTalker().stopTalking();
				
			}
			
			if(!mMagicBand.isMagicBambooOpen){
	            EventTracker.trackEventById(R.string.umid_clk_play_OpenGoodHabit);
				mMagicBand.openMagicBamboo();
			}else{
	            EventTracker.trackEventById(R.string.umid_clk_play_CloseGoodHabit);
				mMagicBand.closeMagicBamboo();
			}
			
			// Flipped after the open or close call so the flag matches what was just done;
			// closeMagicBand and onSingleClick keep the same rule by clearing it themselves.
			mMagicBand.isMagicBambooOpen =  mMagicBand.isMagicBambooOpen ? false:true;
			
		}
	}
	
	//显示已有动作
	final void runAction() {
		// With the download-finished preference set, shows the tips button and enables gestures;
		// otherwise shows the download button and disables them. Without an activity nothing
		// changes.
		Activity activity = org.cocos2d.nodes.CCDirector.sharedDirector().theApp;
		if (activity != null) {
			if (PrefsUtil.getBoolean2(activity,
					"gesture_download_finish_flag", false)) {
				if(null != mCheatsSprite){
					mCheatsSprite.setVisible(true);
				}
				if(null != mAnimDownloadButtonSprite){
					mAnimDownloadButtonSprite.setVisible(false);
				}
				if(null != mPanda){
					mPanda.setGestureEnable(true);
				}
			} else {
				if(null != mCheatsSprite){
					mCheatsSprite.setVisible(false);
				}
				if(null != mAnimDownloadButtonSprite){
					mAnimDownloadButtonSprite.setVisible(true);
				}
				if(null != mPanda){
					mPanda.setGestureEnable(false);
				}
			}
			
		}
	}
	private void stopAction() {
	}
	/**
	 * Checks that every file stored in the anipatharr preference by the last unZip still exists;
	 * the first missing one clears the finished flag and switches the buttons back, then runAction
	 * re-applies the state from the preference.
	 */
	public void refreshSprites() {
		stopAction();
		if(PrefsUtil.getBoolean2(org.cocos2d.nodes.CCDirector.sharedDirector().theApp, "gesture_download_finish_flag", false)){
			Set<String> anipatharr = PrefsUtil.getStringSet(org.cocos2d.nodes.CCDirector.sharedDirector().theApp,"anipatharr", null);
			// Without a stored path set, the finished flag is left as it is.
			if(null != anipatharr){
				for(String path : anipatharr){
					File f = new File(path);
					if(!f.exists()){
						PrefsUtil.putBoolean(org.cocos2d.nodes.CCDirector.sharedDirector().theApp, "gesture_download_finish_flag", false);
						mCheatsSprite.setVisible(false);
						mAnimDownloadButtonSprite.setVisible(true);
						if(null != mPanda){
							mPanda.setGestureEnable(false);
						}
						// One missing file is enough, so the remaining paths are not checked.
						break;
					}
				}
			}
		}else{
			mCheatsSprite.setVisible(false);
			mAnimDownloadButtonSprite.setVisible(true);
			if(null != mPanda){
				mPanda.setGestureEnable(false);
			}
		}
		// Runs in both branches so the buttons match the preference value after the check.
		runAction();
	}

	@Override
	public boolean ccKeyUp(int keyCode, KeyEvent event) {
		// Any key first closes an open front layer and is consumed.
		if (PandaScene.getInstance().getFrontLayer() != null) {
			PandaScene.getInstance().removeFrontLayer();
			return true;
		} else {
			// Any key-up here cancels a download still pending or running (flag 1): isFinish stops
			// downFile's loop after its current read and leaves the partial tmp file for a later
			// resume.
			if (mDownloadFlag == 1) {
				mDownloadFlag = 0;
				isFinish = true;
			}
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				PandaScene.getInstance().prepareToExit("返回到主页吗?");
				return true;
			} else {

				return super.ccKeyUp(keyCode, event);
			}
		}

	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Each time the layer enters, panda head taps are re-enabled and the activate callback is
		// scheduled every 0.1 s.
		if(mPanda != null){
			mPanda.setHeadClickable(true);
		}

		schedule(mActivateSchedule, SCHEDULE_TIME_INIT);

	}

	@Override
	public void resume() {
		super.resume();
		// Re-syncs button visibility and panda gestures with the download-finished preference.
		runAction();
	}

	@Override
	public void pause() {
		stopAction();
		super.pause();
	}

	@Override
	public void onExit() {
		// Leaving the layer stops a running download the same way ccKeyUp does, by setting
		// isFinish.
		mDownloadFlag = 0;
		isFinish = true;
		stopAction();
		super.onExit();
	}

	
	/**
	 * Hands the url and save path to a DownloadFileTask on a new thread, so the caller returns at
	 * once.
	 */
	public void startDownloadThread(final String url,
			final String saveFilePath) {
		new Thread(new DownloadFileTask(this, url, saveFilePath)).start();
	}

	/**
	 * Downloads into saveFileName plus tmp, resuming from that file's current length, and reports
	 * progress through setMessage. It then renames the finished file, extracts it into
	 * GESTURE_SAVE_PATH and deletes the zip; any exception ends in STATUS_FAILED.
	 */
	final void downFile(String url, String saveFileName) {
		RandomAccessFile oSavedFile = null;
		InputStream input = null;
		// Cleared here so a cancel left over from an earlier download does not stop this one.
		isFinish = false;
		try {
			setMessage(DownloadManager.STATUS_PENDING, 0, -1, -1);
			// A missing tmp file has length 0, so a fresh download starts at byte 0.
			File file = new File(saveFileName + "tmp");
			long nPos = file.length();
			URL url2 = new URL(url);
			URLConnection c = url2.openConnection();
			c.setRequestProperty(
					"User-Agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.2; .NET CLR 1.1.4322)");
			// Asks the server for bytes from nPos onward, so data already in the tmp file is not
			// fetched again.
			c.setRequestProperty("RANGE", "bytes=" + nPos + "-");
			c.setConnectTimeout(HTTP_CONNECT_TIMEOUT);
			c.setReadTimeout(HTTP_READ_TIMEOUT);
			input = c.getInputStream();

			// A null stream becomes an IOException, so it takes the same failure path as other
			// errors.
			if (input == null) {
				throw new IOException();
			}

			oSavedFile = new RandomAccessFile(file.getAbsolutePath(), "rw");
			// Writes continue after the bytes already present.
			oSavedFile.seek(nPos);

			byte[] b = new byte[MIN_READ_SIZE];
			int npRead = 0;
			long nTotalRead = nPos;
			int nTotalByte;
			// Expected size is the remaining length plus what is already on disk: nPos 40000 and
			// content length 60000 give 100000, and after one 16384-byte chunk progress is
			// 100*56384/100000 = 56%.
			nTotalByte = c.getContentLength() + (int) nTotalRead;
			// An unknown length (-1) with nothing on disk gives -1, so a fixed 100000 is used as
			// the divisor instead.
			if (nTotalByte <= 0) {
				nTotalByte = 100000;
			}
			// read runs before isFinish is checked, so on cancel the chunk just read is not
			// written and the tmp file ends at the last full write.
			while ((npRead = input.read(b)) > 0 && !isFinish) {
				oSavedFile.write(b, 0, npRead);
				nTotalRead += npRead;
				if (nTotalByte > 0) {
					setMessage(DownloadManager.STATUS_RUNNING, 0, (int) (100.0 * nTotalRead / nTotalByte), 0);
				} else {
					setMessage(DownloadManager.STATUS_RUNNING, 0, 0, 0);
				}
				try {
					// Pauses 50 ms after each chunk, which also spaces out the progress messages.
					Thread.sleep(50);
				} catch (Exception e) {

				}
			}

			// With a non-empty buffer, read returns -1 only at end of stream, so this block runs
			// after a complete download and is skipped after a cancel.
			if (npRead <= 0) {
				// Strips the trailing tmp: /x/a.ziptmp becomes /x/a.zip.
				int pos = file.getAbsolutePath().length() - "tmp".length();
				String fileName = file.getAbsolutePath().substring(0, pos);
				File targetFile = new File(fileName);
				if (targetFile.exists()) {// 目标文件存在
					targetFile.delete();// 删除
				}
				file.renameTo(targetFile);
				
				setMessage(DownloadManager.STATUS_UNZIP, 0, -1, -1);
				// If unZip throws, the catch below reports STATUS_FAILED and the zip is left in
				// place.
				unZip(fileName, GESTURE_SAVE_PATH);
				if(targetFile.exists()){
					targetFile.delete();
				}
				setMessage(DownloadManager.STATUS_SUCCESSFUL, 0, -1, -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setMessage(DownloadManager.STATUS_FAILED, 0, -1, -1);
			DebugLog.LogD("ProgressBar", "Exception:" + e.toString());
		} finally {
			// Both handles are closed however the method ends; an error while closing is ignored.
			try {
				if (oSavedFile != null) {
					oSavedFile.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (Exception ex) {
			}
		}
	}
	/**
	 * 下载状态
	 * 
	 */
	private void setMessage(DownloadManager state,int what,int arg1,int arg2){
		// Maps the state to mDownloadFlag, then forwards state and arguments to the download
		// layer's handler; arg1 carries the percent for STATUS_RUNNING and -1 for the other states
		// sent from downFile. STATUS_PAUSED leaves the flag unchanged.
		switch (state) {
		case STATUS_PENDING:
			mDownloadFlag = 1;
			break;
		case STATUS_RUNNING:
			mDownloadFlag = 1;
			break;
		case STATUS_SUCCESSFUL:
			// The flag is saved before refreshSprites so that its check and runAction see the new
			// value.
			PrefsUtil.putBoolean(org.cocos2d.nodes.CCDirector.sharedDirector().theApp, "gesture_download_finish_flag", true);
			refreshSprites();
			mDownloadFlag = 2;
			break;
			
		case STATUS_FAILED:
			mDownloadFlag = 5;
			break;
		case STATUS_UNZIP:
			mDownloadFlag = 4;
			break;
		case STATUS_CANCELLING:
			mDownloadFlag = 3;
			break;
		}
		// Only an AnimDownloadLayer in front receives messages; otherwise the state is kept only
		// in mDownloadFlag.
		FrontLayer layer = PandaScene.getInstance().getFrontLayer();
		if(layer instanceof AnimDownloadLayer ){
			// Message.obtain takes a message from Android's shared pool; obj holds the enum so the
			// handler can tell the states apart.
			Message message = Message.obtain();
			message.obj = state;
			message.what = what;
			message.arg1 = arg1;
			message.arg2 = arg2;
			((AnimDownloadLayer) layer).handler.sendMessage(message);
		}
	}
	
	/**
	 * 
	 * @param zipFile 下载ZIP包的绝对路径
	 * @param descDir 解压覆盖的路径
	 */
	@SuppressWarnings("unchecked")
	public void unZip(String zipFile, String descDir) {
		// Collects the absolute path of every extracted file; the set is stored under anipatharr
		// only after all entries succeed, for refreshSprites to check later.
		Set<String> anipatharr = new HashSet<String>();
		try {
			File zipfiles = new File(zipFile);
			ZipFile zf = new ZipFile(zipfiles);
			for (Enumeration<?> entries = zf.entries(); entries
					.hasMoreElements();) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				if (entry.isDirectory()) {
					File file = new File(descDir + "/" + entry.getName());
					// Entries whose resolved path falls outside descDir, such as ../x, are skipped
					// rather than created.
					if (!isInsideDir(new File(descDir), file)) {
						continue;
					}
					file.mkdirs();
				} else {
					File desFile = new File(descDir + "/" + entry.getName());
					if (!isInsideDir(new File(descDir), desFile)) {
						continue;
					}
					InputStream in = new BufferedInputStream(
							zf.getInputStream(entry));

					File fileParentDir = desFile.getParentFile();
					if (null != fileParentDir && !fileParentDir.exists()) {
						fileParentDir.mkdirs();
					}
					// A file already at this path is overwritten from its start.
					OutputStream out = new FileOutputStream(desFile);
					anipatharr.add(desFile.getAbsolutePath());
					BufferedOutputStream Bout = new BufferedOutputStream(out,
							2048);
					byte[] buffer = new byte[2048];
					int readBytes = 0;
					while ((readBytes = in.read(buffer, 0, buffer.length)) != -1) {
						Bout.write(buffer, 0, readBytes);
					}
					Bout.flush();
					Bout.close();
					in.close();
				}
			}
			PrefsUtil.putStringSet(org.cocos2d.nodes.CCDirector.sharedDirector().theApp, "anipatharr", anipatharr);
			zf.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown unchecked so downFile's catch turns an extraction error into STATUS_FAILED.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Compares canonical paths, so .. and symbolic links are resolved first. The trailing
	 * separator stops a sibling such as animation40 from passing as inside animation4. For
	 * example, base /a/b and entry ../c resolve to /a/c, which fails the prefix /a/b/.
	 */
	private static boolean isInsideDir(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}
}
