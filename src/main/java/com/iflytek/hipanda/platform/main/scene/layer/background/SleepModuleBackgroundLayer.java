/*
 * Builds the sleep scene's background layer: a bed, an animated window, a speaker, a light switch,
 * and home, parent-setting and lock buttons, all placed relative to the window size. Four
 * UpdateCallback helpers are built with a reference to this layer, and the constructor and onEnter
 * schedule the init and activate ones at 0.1 s. Clicks reach handle(), which tests two screen
 * regions, while startTiming and cancelTiming toggle a sleep mode that darkens the scene, hides
 * home and settings and shows a lock. Parent-setting view work is posted to the activity's UI
 * thread.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.platform.common.util.io.EventTracker;
import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.platform.main.component.SpriteUtil;
import com.iflytek.hipanda.platform.main.component.SpriteUtil.SpritePosition;
import com.iflytek.hipanda.platform.main.control.ButtonFlashSprite;
import com.iflytek.hipanda.platform.main.module.views.ParentSettingView;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.BackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.TouchLayer;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCSprite;

/**
 * 睡眠场景的背景
 *
 */
public class SleepModuleBackgroundLayer extends BackgroundLayer {
	
	private static final String SKIN_FOLDER = "skin/default/";
	
	private CCSprite mBackground;
	private CCSprite mBed;
	private CCSprite mWindowBorder;
	
	private CCMenu mSwitchOn;
	private CCMenu mSwitchOff;
	private CCMenu mHome;
	private CCMenu mParentSetting;
	private CCMenu mLock;
	
	ButtonFlashSprite mWindow;	// weather animator
	ButtonFlashSprite mPlayer;
	
	ParentSettingView mParentSettingView;
	SleepWindowAnimator mWeatherUpdater;

	org.cocos2d.actions.UpdateCallback mInitSchedule = new SleepInitSchedule(this);	//关于初始化的schedule
	org.cocos2d.actions.UpdateCallback mUnlockTimingSchedule = new SleepUnlockTimer(this);			//取消睡眠模式时的计时Schedule
	org.cocos2d.actions.UpdateCallback mActivateSchedule = new SleepStartSchedule(this);
	org.cocos2d.actions.UpdateCallback mGotobedSchedule = new SleepGotoBedSchedule(this);
	
	private static final int AUTO_LOCK_SECONDS = 15;
	private static final float SCHEDULE_TIME_INIT = 0.1f;
	
	/**
	 * The regions below are fixed from this size when the layer is built. On an 800x480 screen the
	 * bed region is (0,180)-(400,360) and the player region is (564,168)-(800,264).
	 */
	private final org.cocos2d.types.CGSize WIN_SIZE = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
	private final int WW = (int) WIN_SIZE.width;
	private final int WH = (int) WIN_SIZE.height;
	/**
	 * Bed x stays below half the width and player x starts at 0.706 of it, so the two regions
	 * never overlap.
	 */
	private final Rect REGION_BED_TURNOVER = new Rect(0, (int)(WH*0.375), (int)(WW*0.5), (int)(WH*0.75));
	private final Rect REGION_PLAYER = new Rect((int)(WW*0.706), (int)(WH*0.352), WW, (int)(WH*0.552));

	/**
	 * Stays true from the start of a turnover animation until handleBedTurnoverCallback, so
	 * repeated taps cannot stack turnovers.
	 */
	private boolean mIsHandlingBedTurnover;
	
	boolean mIsInSleepMode; 			// 是否处于睡眠模式下
	private boolean mHasBegunPlayingStory;
	/**
	 * Set false after the init schedule is queued, and set true only in
	 * doPandaGotobedActionCallback. Until then, bed taps are ignored.
	 */
	private boolean mIsInitOK;
	private boolean mIsTiming;
	
	
	public SleepModuleBackgroundLayer(){
		schedule(mInitSchedule, SCHEDULE_TIME_INIT);
		mIsInitOK = false;
	}
	
	/**
	 * 激活场景背景（panda和场景）
	 */
	@Override
	public void onEnter() {
		super.onEnter();
		// panda在进入场景后提倡睡觉
		schedule(mActivateSchedule, SCHEDULE_TIME_INIT);
	}
	
	@Override
	public void onExit() {
		super.onExit();
		// Music is stopped here and in pause, so no sound outlives the scene.
		BackgroundMusicPlayer.getInstance().stop();

		NotificationManager manager = (NotificationManager)PandaMain.instance.getApplication().getSystemService(Context.NOTIFICATION_SERVICE); 
		manager.cancel(999);
	}
	
	@Override
	public void pause() {
		super.pause();
		BackgroundMusicPlayer.getInstance().stop();
	}

	@Override
	public void resume() {
		super.resume();
		// Only runs when the scene's current mode equals 2. The panda is put back into a looping
		// animation 176.
		if(PandaScene.getInstance().getCurrentMode() == 2){
			//重置panda状态为wu
			playPandaAnimation(176, true, false, null);
			
			// Before a story has started, resuming stops the tip audio, re-enables touch and shows
			// the parent-setting view again.
			if(!mHasBegunPlayingStory){
				BackgroundMusicPlayer bgmPlayer = BackgroundMusicPlayer.getInstance();
				if (bgmPlayer != null) bgmPlayer.stop();
				setIsTouchEnabled(true);
				showParentSettingView();
			}
		}
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public boolean onSingleClick(float x, float y) {
		
		if(isTouchEnabled()){
			handle((int)x, (int)y);	
		}
		
		// While the unlock timer runs, any click restarts its count from zero, whether or not
		// touch is enabled.
		if(mIsTiming){
			mUnlockTimeCount = 0;
		}
		// Always returns false, even when handle() acted.
		return false;
	}
	
	@Override
	public boolean ccKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// This one-element array is handed to ParentSettingBackTask. A true in its slot makes
			// the back key count as consumed; otherwise the base class handles it.
			boolean[] handle = new boolean[1];
			((PandaMain) org.cocos2d.nodes.CCDirector.sharedDirector().theApp).runOnUiThread(new ParentSettingBackTask(this, handle));
			if (handle[0]) return true;
		}
		
		return super.ccKeyUp(keyCode, event);
	}
	
	/**
	 * 开始播放故事
	 */
	public void startPlaying(){
		mHasBegunPlayingStory = true;
	}
	
	/**
	 * 开始睡眠模式
	 */
	public void startTiming(){
		mIsTiming = true;
		enterSleepMode();
	}
	
	/**
	 * 关闭睡眠模式
	 */
	public void cancelTiming(){
		mIsTiming = false;
		exitSleepMode();
	}
	
	/**
	 * 进入睡眠模式
	 */
	final void enterSleepMode() {
		// This runs before mIsInSleepMode is set because onClickSwitchOn does nothing while sleep
		// mode is on. The scene therefore darkens only if touch is enabled at this point.
		onClickSwitchOn(null,null);
		mHome.setVisible(false);
		mParentSetting.setVisible(false);
		mLock.setVisible(true);
		this.mIsInSleepMode = true;
	}

	/**
	 * 退出睡眠模式
	 */
	private void exitSleepMode(){
		// The flag is cleared first so the guard in onClickSwitchOff lets the scene brighten
		// again.
		this.mIsInSleepMode = false;
		onClickSwitchOff(null,null);
		mHome.setVisible(true);
		mParentSetting.setVisible(true);
		mLock.setVisible(false);
		
		// cancelTiming clears mIsTiming before calling this, so the timer is removed. An unlock
		// via onClickLock keeps timing on and restarts a 1 s timer from zero.
		if (mIsTiming) {
			mUnlockTimeCount = 0;
			schedule(mUnlockTimingSchedule, 1.0f);
		} else {
			unschedule(mUnlockTimingSchedule);
		}
	}
	
	/**
	 * Package-visible counter for the unlock timer. It is zeroed on each sleep-mode exit while
	 * timing, by resetUnlockTimeCount, and by clicks while timing.
	 */
	int mUnlockTimeCount;
	
	/**
	 * 重设解锁的计时循环
	 */
	public void resetUnlockTimeCount(){
		mUnlockTimeCount = 0;
	}

	
	/**
	 * 初始化场景元素，包括布局、图片等
	 */
	final void initSceneElements(){
		initBackground();
		initBed();
		initWindow();
		initPlayer();
		initSwitch();
		initHome();
		initParentSetting();
		initLock();
	}
	
	/**
	 * 初始化输入模式
	 */
	final void initInput(){
		// Turning key input off and back on leaves it enabled whatever its earlier state was.
		setIsKeyEnabled(false);
		setIsKeyEnabled(true);
		// 禁止panda的被点击交互
		PandaScene.getInstance().getPanda().setHeadClickable(false);
		PandaScene.getInstance().getPanda().setGestureEnable(false);
	}

	/**
	 * 背景
	 */
	private void initBackground() {
		org.cocos2d.types.CGSize scene = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
		
		// Loaded by full path rather than through SpriteUtil. It is scaled by the flash scale
		// factors and centred in the window.
		mBackground = new CCSprite("skin/default/default.png");
		mBackground.setScaleX(FlashShapeInfo.Scale_x);
		mBackground.setScaleY(FlashShapeInfo.Scale_y);
		mBackground.setAnchorPoint(0.5f, 0.5f);
		mBackground.setPosition(scene.width/2, scene.height/2);
		addChild(mBackground);
	}
	
	/**
	 * 床
	 */
	private void initBed() {
		org.cocos2d.types.CGSize scene = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
		
		mBed = SpriteUtil.initSprite(this,  mBed,  SKIN_FOLDER, "main_bed_1.png", 0, 0);
		mBed.setPosition(0, scene.height*0.577f);
		mBed.setScaleY(mBed.getScaleY() * 0.95f);
		mBed.setAnchorPoint(0.235f, 0.99f);
	}
	
	/**
	 * 窗户
	 */
	private void initWindow(){
		org.cocos2d.types.CGSize scene = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
		
		mWindow = new ButtonFlashSprite(ButtonFlashSprite.DEFAULT_ANIMATION_FOLDER+ButtonFlashSprite.WINDOW_FOLDER_PATH);
		mWindow.setPosition(SpriteUtil.getSwitchPosition(scene.width*-0.068f, scene.height*-0.03f));
		addChild(mWindow);
		
		mWindowBorder = SpriteUtil.initSprite(this, mWindowBorder, SKIN_FOLDER, "window_edge.png", 0, 0);
		mWindowBorder.setAnchorPoint(0.19f, 0.95f);
		mWindowBorder.setScaleX(mWindowBorder.getScaleX() * 0.98f);
		mWindowBorder.setScaleY(mWindowBorder.getScaleY() * 0.95f);
		
		mWeatherUpdater = new SleepWindowAnimator(this);
	}
	
	/**
	 * 音箱
	 */
	private void initPlayer(){
		org.cocos2d.types.CGSize scene = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
		
		mPlayer = new ButtonFlashSprite(ButtonFlashSprite.DEFAULT_ANIMATION_FOLDER+ButtonFlashSprite.NO_MUSIC_FOLDER_PATH);
		mPlayer.setPosition(SpriteUtil.getSwitchPosition(scene.width*0.67f, scene.height*0.33f));
		addChild(mPlayer);
	}

	/**
	 * 点击开关
	 */
	private void initSwitch() {
		// Both switch menus sit at the same spot and only one is visible at a time. The callback
		// names are passed as strings, so renaming those methods means changing these strings too.
		mSwitchOn = SpriteUtil.initMenuSprite(this, mSwitchOn, SKIN_FOLDER, 
				new String[]{"switch_on.png"}, new SpritePosition(0.54f,0.45f, 0.5f, 0.5f), 
				"onClickSwitchOn");
		mSwitchOff = SpriteUtil.initMenuSprite(this, mSwitchOff, SKIN_FOLDER, 
				new String[]{"switch_off.png"}, new SpritePosition(0.54f,0.45f, 0.5f, 0.5f), 
				"onClickSwitchOff");
		
		mSwitchOn.setVisible(true);
		mSwitchOff.setVisible(false);
	}
	
	/**
	 * 点击“首页”
	 */
	private void initHome() {
		mHome = SpriteUtil.initMenuSprite(this, mHome, SKIN_FOLDER, 
				new String[]{ "btn_home.png",  "btn_home_p.png"}, new SpritePosition(0.95f,0.00f, 1f, 1f), 
				"onClickHome");
	}
	
	/**
	 * 点击“家长设置”
	 */
	private void initParentSetting() {
		mParentSetting = SpriteUtil.initMenuSprite(this, mParentSetting, SKIN_FOLDER, 
				new String[]{ "btn_parent_setting.png",  "btn_parent_setting_p.png"}, new SpritePosition(0.95f,0.1162f, 1f, 1f), 
				"onClickParentSetting");
		PandaMain activity = (PandaMain) org.cocos2d.nodes.CCDirector.sharedDirector().theApp;
		activity.runOnUiThread(new ParentSettingCreateTask(this, activity));
	}
	
	/**
	 * 睡眠模式下的解锁
	 */
	private void initLock(){
		// The lock image comes from the play skin folder, not SKIN_FOLDER. It stays hidden until
		// enterSleepMode shows it.
		mLock = SpriteUtil.initMenuSprite(this, mLock, "skin/play/", 
				new String[]{ "childlock_locked.png",  "childlock_locked_p.png"}, new SpritePosition(1f,0f, 1f, 1f), 
				"onClickLock");
		
		mLock.setVisible(false);
	}
	
	/**
	 * 点击开关，使场景变暗
	 */
	public void onClickSwitchOn(Object object,Object data){
		// The same guard as onClickSwitchOff: it ignores switch taps while touch is disabled or
		// sleep mode is active. Darkness 0.8 dims the scene and 0.0 restores it, both with 0.5
		// passed as the first argument.
		boolean enable = isTouchEnabled() && !mIsInSleepMode;
		if(enable){
			EventTracker.trackEventById(R.string.umid_clk_Sleep_Switch);
			PandaScene.getInstance().getTouchLayer().setSceneDarkness(0.5f, 0.8f);
			mSwitchOn.setVisible(false);
			mSwitchOff.setVisible(true);
		}
	}
	
	/**
	 * 点击开关，恢复场景亮度
	 */
	public void onClickSwitchOff(Object object,Object data){
		boolean enable = isTouchEnabled() && !mIsInSleepMode;
		if(enable){
			EventTracker.trackEventById(R.string.umid_clk_Sleep_Switch);
			PandaScene.getInstance().getTouchLayer().setSceneDarkness(0.5f, 0.0f);
			mSwitchOff.setVisible(false);
			mSwitchOn.setVisible(true);
		}
	}
	
	/**
	 * 点击首页
	 */
	public void onClickHome(Object object,Object data){
		if(isTouchEnabled()){
			EventTracker.trackEventById(R.string.umid_clk_Sleep_Home);
			PandaScene.getInstance().prepareToExit("返回到主页吗?");
		}
	}
	
	public void onClickParentSetting(Object object,Object data){
		if(isTouchEnabled()){
			EventTracker.trackEventById(R.string.umid_clk_Sleep_ParentsSet);
			showParentSettingView();
		}
	}
	
	public void onClickLock(Object object, Object data){
		EventTracker.trackEventById(R.string.umid_clk_Sleep_Unlock);
		exitSleepMode();
	}
	
	/**
	 * panda提示入场
	 */
	final void doPandaTalkAction() {
		TouchLayer tl = PandaScene.getInstance().getTouchLayer();
		if(tl != null)
			tl.popText("宝宝该睡觉了，快来和熊宝一起听着故事进入梦乡吧！");
		playPandaAnimation(37, true, true, null);
	}
	
	final void playSleepTipAudio() {
		BackgroundMusicPlayer bgmPlayer = BackgroundMusicPlayer.getInstance();
		if(bgmPlayer!=null){
			bgmPlayer.playAsset("sounds/tip_gotobed.mp3", new SleepBgmCompletionListener(this));
		}
	}

	/**
	 * panda做上床动作
	 */
	final void doPandaGotobedAction() {
		// Plays animation 175 once with reset. When it ends, doPandaGotobedActionCallback is
		// invoked by name, so that method must stay public with the (Object, Object) signature.
		playPandaAnimation(175, false, true, org.cocos2d.actions.instant.CCCallFuncND.action(this, "doPandaGotobedActionCallback", null));
	}
	
	/**
	 * This is the point where the scene becomes interactive: touch is enabled, bed taps are
	 * allowed through mIsInitOK, the panda loops animation 176, and the parent-setting view opens.
	 */
	public void doPandaGotobedActionCallback(Object object, Object data) {
		setIsTouchEnabled(true);	//播放完成后可以按了。。。
		mIsInitOK = true;
		playPandaAnimation(176, true, false, null);
		showParentSettingView();
	}
	
	/**
	 * @param id 所要播放动画的id
	 * @param isRepeat false-播放一次；true-循环播放
	 * @param reset false-不重置；true-重置
	 * @param callback nullable
	 */
	private void playPandaAnimation(int id, boolean isRepeat, boolean reset, org.cocos2d.actions.instant.CCCallFuncND callback){
		// A value of -1 is passed as the repeat count for looping and 1 for a single play. The
		// fourth argument to doSomeThing is always true from here.
		int repeat = isRepeat ? -1 : 1;
		PandaScene.getInstance().getPanda().doSomeThing(id, repeat, reset, true, callback);
	}
	
	private void showParentSettingView(){
		Activity activity = org.cocos2d.nodes.CCDirector.sharedDirector().theApp;
		// View work is posted to the Android UI thread because this layer runs on the cocos2d
		// thread.
		activity.runOnUiThread(new SleepParentSettingShowTask(this));
	}
	
	final void hideParentSettingView(){
		PandaMain activity = (PandaMain) org.cocos2d.nodes.CCDirector.sharedDirector().theApp;
		activity.runOnUiThread(new SleepParentSettingRefreshTask(this));
	}
	
	/**
	 * 处理触屏事件（除开关和返回键）
	 * 
	 * @return 是否处理了该触屏事件
	 */
	public boolean handle(int x, int y){
		boolean hasHandled = false;
		// The bed branch needs init to be done and no turnover to be running. If it fails, the
		// player check still runs, but because the regions are disjoint it cannot match a bed tap.
		if(!mIsInSleepMode && REGION_BED_TURNOVER.contains(x, y) && mIsInitOK && ! mIsHandlingBedTurnover){
			hasHandled = true;
			mIsHandlingBedTurnover = true;
			// Animation 94 plays once without reset. handleBedTurnoverCallback then clears the
			// busy flag.
			playPandaAnimation(94, false, false, org.cocos2d.actions.instant.CCCallFuncND.action(this, "handleBedTurnoverCallback", null));
			return hasHandled;
		}
		else if(!mIsInSleepMode && REGION_PLAYER.contains(x, y)){
			hasHandled = true;
			showParentSettingView();
			return hasHandled;
		}
		
		return hasHandled;
	}
	
	public void handleBedTurnoverCallback(Object object, Object data) {
		// Clearing the flag lets the next bed tap start another turnover, and the panda goes back
		// to looping animation 176.
		mIsHandlingBedTurnover = false;
		playPandaAnimation(176, true, false, null);
	}
}
