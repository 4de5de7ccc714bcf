/*
 * Runs one subject screen as a cocos2d layer over the panda scene. The subject number in mTag, set
 * by setSubject before entry, picks the buttons, the panda animation ids, the channel data and the
 * spoken prompt. onEnter starts the entry animation, and its callback enterEndcall fills and
 * starts the shared player view. The back key plays the exit animation, then exitBegin removes the
 * buttons and panda and returns to the main scene. The isEntering and isExiting flags mark these
 * transitions, make isShowOtherView report busy and keep exitBegin from running twice.
 */
package com.iflytek.hipanda;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.hipanda.component.PlayOverListener;
import com.iflytek.hipanda.control.NormalPlayerView;
import com.iflytek.hipanda.control.PagerView;
import com.iflytek.hipanda.control.PlayStateListener;
import com.iflytek.hipanda.control.PoertyTextView;
import com.iflytek.hipanda.control.SourceItemView;
import com.iflytek.hipanda.game.data.ChannelData;
import com.iflytek.hipanda.game.data.ItemList;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.game.view.MiniPlayerLayer;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.Panda.PandaState;
import com.iflytek.hipanda.platform.main.control.ButtonSprite;
import com.iflytek.hipanda.subject.diary.DiaryCalendar;
import com.iflytek.hipanda.subject.diary.DiaryRecordView;
import com.iflytek.hipanda.subject.help.SubGuideActivity;
import com.iflytek.hipanda.subject.score.ChallengeView;
import com.iflytek.hipanda.util.media.lePlayer.PlayState;
import com.iflytek.hipanda.util.common.DateChecker;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.ToastHelper;

import java.util.ArrayList;
import java.util.Date;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;

/**
 * Extends CCViewLayer so the layer holds cocos2d nodes and receives key events; the constructor
 * leaves it invisible.
 */
public class SubjectScene extends CCViewLayer {
	
	/**
	 * Menu tags. onClick handles TAG_BTN_LIST itself and sends every other tag, TAG_BTN_GAME
	 * included, to its challenge branch; the lock item uses LockCallback instead.
	 */
	public static final int TAG_BTN_LIST = 8;

	public static final int TAG_BTN_GAME = 9;

	public static final int TAG_BTN_LOCK = 10;
	
	/**
	 * Tag of the shared panda node added in onEnter; exitBegin removes it by this tag.
	 */
	public static final int TAG_PANDA = 50;
	
	public static final int MATH_VIEW = 19;
	/**
	 * Child tags that isShowOtherView looks for; loadChallengeView adds its view under the literal
	 * 17, which equals CHALLENGE_VIEW.
	 */
	public static final int CHALLENGE_VIEW = 17;
	
	public static final int CONGRATULATION_VIEW = 18;

	private String TAG = "SubjectScene";

	PagerView mPagerView = null;

	public SourceItemView mSourceList = null;

	public NormalPlayerView mPlayControl = null;
	
	public DiaryCalendar mDiaryCalendar = null;
	
	public DiaryRecordView mDiaryRecordView = null;

	public MiniPlayerLayer mMiniPlayLayer = null;

	/**
	 * Current subject number, 2 by default, set by setSubject. Nearly every method reads it, and
	 * 1, 2, 3, 10 and 11 are the values handled explicitly.
	 */
	int mTag = 2;
	
	private CCMenu mMenu;
	
	private CCMenuItemImage lockButton;
	
	private CCSprite mLockSprite;
	
	private CCSprite mFanNotifyClickSprite;

	/**
	 * Items given to setSubject; when non-null, enterEndcall plays them instead of filling the
	 * list itself, and exitBegin drops the reference.
	 */
	private ArrayList<MediaItem> mSearchItem;
	
	/**
	 * True from onEnter until enterEndcall runs; enterEndcall does its work only while this is
	 * set, so it acts once per entry.
	 */
	private boolean isEntering = false;
	
	/**
	 * True while the exit animation plays; exitBegin acts only while it is set, so a back press
	 * and the animation callback cannot both tear the scene down.
	 */
	private boolean isExiting = false;
	
	private String IMG_PATH = "buttons_img/";
	
	/**
	 * Image pairs under IMG_PATH. Rows 0 to 3 hold the list buttons for subjects 2, 1, 10 and 11;
	 * rows 5 and 6 are the lock sprite's unlocked and locked images.
	 */
	private String[][] mListButtonImg = new String[][] {
			{"story_list.png", "story_list.png"},
			{"poerty_list.png", "poerty_list.png"},
			{"music_list.png", "music_list.png"},
			{"diary_list.png", "diary_list.png"},
			{"calendar.png", "calendar_p.png"},
			{"lock.png", "lock.png"},
			{"lock2.png", "lock2.png"}
	};
	
	/**
	 * Game button images: row 0 for subject 2, row 1 for subject 1, row 2 for subject 3.
	 * initButton passes the second column as both the selected and the disabled image.
	 */
	private String[][] mGameButtonImg = new String[][] {
			{"game_story.png","game_story.png"},
			{"game_poetry.png", "game_poetry_p.png"},
			{"game_math.png","game_math_p.png"},
			{"game_english.png", "game_english_p.png"},
			{"remind_manage.png", "remind_manage_p.png"},
			{"diaryrecord.png", "diaryrecord_p.png"},
	};
	
	private ButtonSprite mGame;
	
	public ButtonSprite mList;
	
	/**
	 * Given to the spoken prompts for subjects 10, 2 and 1 in enterEndcall.
	 */
	private PlayOverListener playOverListener = new SubjectPlayOverListener(this);
	
	/**
	 * Attached to the player only after the entry animation ends; it is detached before the player
	 * is stopped on exit.
	 */
	private PlayStateListener updatelistener = new SubjectUpdateListener(this);
	
	PoertyTextView mPoertyTextView;
	
	/**
	 * Lock state toggled by LockCallback; while true the back key shows a lock tip instead of
	 * leaving.
	 */
	private boolean islock = false;
	
	/**
	 * Puts the mini player at z 11 above the menu at z 10, then builds the lock toggle and binds
	 * the shared player view. Per-subject buttons are built later, in onEnter, because mTag is not
	 * final until setSubject runs.
	 */
	public SubjectScene(float c, float r) {
		super(new org.cocos2d.types.ccColor4B(0, 0, 0, 0), c, r);
		setIsKeyEnabled(true);
		setBackground(org.cocos2d.nodes.CCTextureCache.sharedTextureCache().addImage("askin/sub_sence.png"));
		mMiniPlayLayer =  new MiniPlayerLayer(FlashShapeInfo.Scale * 149, FlashShapeInfo.Scale * 187);
		addChild(mMiniPlayLayer, 11);
		mMenu = new CCMenu(new org.cocos2d.types.ccColor4B(0, 0, 0, 0));
		mMenu.setPosition(0, 0);
		addChild(mMenu,10);
		initLockButton();
		initPlayList();
		// A failure in RandomUtil.init is printed and ignored, so construction still completes.
		try {
			 RandomUtil.init();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		isEntering = false;
		isExiting = false;
		setVisible(false);
	}
	
	/**
	 * Adds the subject's list and game buttons to mMenu at fractions of the display size. For
	 * example, on an 800x480 display the subject 2 list button sits at (184, 43.2). onEnter calls
	 * this on every entry, so exitBegin removes the tagged buttons before the next one.
	 */
	private void initButton()
	{
		org.cocos2d.types.CGSize d = org.cocos2d.nodes.CCDirector.sharedDirector().displaySize();
		switch (mTag) {
		case 2:
			mList = ButtonSprite.createSprite(IMG_PATH + mListButtonImg[0][0], IMG_PATH + mListButtonImg[0][1], IMG_PATH + mListButtonImg[0][1],
										  		d.width * 0.23f, d.height * 0.09f, this, "onClick");
			mGame = ButtonSprite.createSprite(IMG_PATH + mGameButtonImg[0][0], IMG_PATH + mGameButtonImg[0][1], IMG_PATH + mGameButtonImg[0][1],
										  		d.width * 0.85f, d.height * 0.07f, this, "onClick");
			mMenu.addChild(mList,0,TAG_BTN_LIST);
			mMenu.addChild(mGame,0,TAG_BTN_GAME);
			mList.setVisibility(View.VISIBLE);
			mGame.setVisibility(View.VISIBLE);
			lockButton.setVisible(true);
			mLockSprite.setVisible(true);
			break;
		case 1:
			mList = ButtonSprite.createSprite(IMG_PATH + mListButtonImg[1][0], IMG_PATH + mListButtonImg[1][1], IMG_PATH + mListButtonImg[1][1],
										  		d.width * 0.14f, d.height * 0.088f, this, "onClick");
			mGame = ButtonSprite.createSprite(IMG_PATH + mGameButtonImg[1][0], IMG_PATH + mGameButtonImg[1][1], IMG_PATH + mGameButtonImg[1][1],
										  		d.width * 0.85f, d.height * 0.07f, this, "onClick");
			mMenu.addChild(mList,0,TAG_BTN_LIST);
			mMenu.addChild(mGame,0,TAG_BTN_GAME);
			mList.setVisibility(View.VISIBLE);
			mGame.setVisibility(View.VISIBLE);
			lockButton.setVisible(true);
			mLockSprite.setVisible(true);
			break;
		// Subject 3 gets only a game button and no lock, so mList stays null after onExit and the
		// null checks in LockCallback and showMiniPlayer matter.
		case 3:
			mGame = ButtonSprite.createSprite(IMG_PATH + mGameButtonImg[2][0], IMG_PATH + mGameButtonImg[2][1], IMG_PATH + mGameButtonImg[2][1],
										  		d.width *0.85f, d.height * 0.07f, this, "onClick");
			mMenu.addChild(mGame,0,TAG_BTN_GAME);
			mGame.setVisibility(View.VISIBLE);
			lockButton.setVisible(false);
			mLockSprite.setVisible(false);
			break;
		// Subjects 10 and 11 get only a list button; values outside 1, 2, 3, 10 and 11 add
		// nothing.
		case 10:
			mList = ButtonSprite.createSprite(IMG_PATH + mListButtonImg[2][0], IMG_PATH + mListButtonImg[2][1], IMG_PATH + mListButtonImg[2][1],
					d.width * 0.16f, d.height * 0.095f, this, "onClick");
			mMenu.addChild(mList,0,TAG_BTN_LIST);
			mList.setVisibility(View.VISIBLE);
			lockButton.setVisible(true);
			mLockSprite.setVisible(true);
			break;
		case 11:
			mList = ButtonSprite.createSprite(IMG_PATH + mListButtonImg[3][0], IMG_PATH + mListButtonImg[3][1], IMG_PATH + mListButtonImg[3][1],
					d.width * 0.14f, d.height * 0.09f, this, "onClick");
			mMenu.addChild(mList,0,TAG_BTN_LIST);
			mList.setVisibility(View.VISIBLE);
			lockButton.setVisible(true);
			mLockSprite.setVisible(true);
			// Subject 11 also disables clicks on the panda's head; exitBegin turns them back on.
			Panda.getPanda().setHeadClickable(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the lock toggle once, as a menu item and a sprite at the same spot, 92% across and
	 * halfway up the layer. Both start hidden, and initButton shows them for every subject but 3.
	 */
	private void initLockButton()
	{
		// the menu item is transparent; mLockSprite draws the visible lock image
		lockButton = CCMenuItemImage.item( IMG_PATH + mListButtonImg[5][0], IMG_PATH +mListButtonImg[5][0], this, "LockCallback");
		lockButton.setPosition(getWidth() * 0.92f, getHeight() * 0.5f);
		lockButton.setScale(FlashShapeInfo.Scale * 0.7f);
		lockButton.setOpacity(0);
		org.cocos2d.opengl.CCTexture2D tex = org.cocos2d.nodes.CCTextureCache.sharedTextureCache().addImage( IMG_PATH + mListButtonImg[5][0]);
		mLockSprite = new CCSprite(tex);
		mLockSprite.setPosition(getWidth() * 0.92f, getHeight() * 0.5f);
		mLockSprite.setScale(FlashShapeInfo.Scale * 0.7f);
		islock = false;
		mMenu.addChild(lockButton,0,TAG_BTN_LOCK);
		addChild(mLockSprite);
		lockButton.setVisible(false);
		mLockSprite.setVisible(false);
	}
	
	/**
	 * Lazily creates the full-screen diary record view on the activity and wires it to the main
	 * layer's close listener. Later calls only make it visible again, and isShowOtherView counts
	 * it as open while it is visible.
	 */
	private void recordDiaryView()
	{
		com.iflytek.msc.d.f.a("cocos3d", "recordDiaryView()");
		if(mDiaryRecordView == null){
			mDiaryRecordView = new DiaryRecordView(org.cocos2d.nodes.CCDirector.theApp);
			mDiaryRecordView.setListener(getMain().closeListener);
			org.cocos2d.nodes.CCDirector.theApp.addContentView(mDiaryRecordView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		}
		mDiaryRecordView.setVisibility(View.VISIBLE);
	}
	

	/**
	 * Toggles the lock. Locking hides the shot button, the mini player, the list button and, for
	 * subjects 1 and 2 only, the game button, then shows the row 6 image. Unlocking reverses each
	 * step and restores the row 5 image.
	 */
	public void LockCallback(Object sender, Object data)
	{  
		if(!islock)
		{
			ToastHelper.showToast(ToastHelper.getTip(mTag),2130969007);
			islock = true;
			((GameScene)GameScene.getScene()).getTouchLayer().hideBtnShot();
			mMiniPlayLayer.hideView();
			if(mList != null){
				mList.setVisibility(View.GONE);
			}
			
			if((mTag == 1 || mTag == 2) && mGame != null){
				mGame.setVisibility(View.GONE);
			}
			
			updateButtonBg(mListButtonImg[6][0]);
		}
		else
		{
			ToastHelper.showToast(ToastHelper.getTip(mTag),2130969008);
			islock = false;
			((GameScene)GameScene.getScene()).getTouchLayer().showBtnShot();
			mMiniPlayLayer.popupView();
			if(mList != null){
				mList.setVisibility(View.VISIBLE);
			}
			if((mTag == 1 || mTag == 2) && mGame != null){
				mGame.setVisibility(View.VISIBLE);
			}
			updateButtonBg(mListButtonImg[5][0]);
		}
	}

	/**
	 * Acts only when the play list is empty. Favourites come first, but with no network the
	 * download page is used in their place. Downloads come next, and the channel's items for
	 * today's day index come last.
	 */
	public void autoAddItems() {
		if (mPlayControl.getListSize() <= 0) {
			// With favourites saved but no network, the download page is loaded instead of the
			// favourites page.
			if ( mPagerView.getFavouriteView().getFavouriteCount()>0 ) {
				if(!((PandaMain)org.cocos2d.nodes.CCDirector.theApp).isNetworkAvailable()){
					mPlayControl.updateList(mPagerView.getFavouriteView().getDownloadPage(10), false);
				}else{
					mPlayControl.updateList(mPagerView.getFavouriteView()
						.getFavouritePage(10), false);
				}
			} else if( mPagerView.getFavouriteView().getDownloadCount()>0 ) {
				mPlayControl.updateList(mPagerView.getFavouriteView().getDownloadPage(10), false);
			} else {
				// fall back to the items of the current day since the start date
				int id = DateChecker.getDayIndex(DateChecker.formatDate(
						"yyyy-MM-dd", PandaApp.getInstance()
								.getStartDate()), new Date());
				// The day index counts from the app's start date to now, so the list changes from
				// day to day.
				mPlayControl.updateList(ChannelData.getDayItems(mTag,id),false);
			}
		}
	}

	/**
	 * Handles back in priority order: a lock shows a tip, an exit under way finishes at once, an
	 * open pager, source list or search view is closed, and otherwise the exit animation starts.
	 * Back always returns true and is consumed; other keys go to the superclass. Any key first
	 * clears the touch layer's notify hint.
	 */
	@Override
	public boolean ccKeyUp(int keyCode, KeyEvent event) {
		com.iflytek.msc.d.f.a("SubjectScene ccKeyUp(int keyCode, KeyEvent event)"+keyCode);

		boolean result = true;
		
		PandaMain activity = (PandaMain) org.cocos2d.nodes.CCDirector.theApp;
		
		if(null!=GameScene.getScene() && null!=GameScene.getScene().getTouchLayer())
		{
			GameScene.getScene().getTouchLayer().clearNotifyClick();
		}
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i(TAG,"isLocked-->"+isLocked());
			if(isLocked())
			{
				getMain().showLockTip();
			}
			else
			{
				// A second back press during the exit animation finishes the exit at once; the
				// animation's own callback then finds isExiting false and does nothing.
				if (isExiting) {
					exitBegin();
				}
				else if (null != mPagerView && mPagerView.getVisibility() == View.VISIBLE)
				{
					activity.setViewVisibility( mPagerView, View.GONE );
				} 
				else if ( null != mSourceList && mSourceList.getVisibility() == View.VISIBLE ) {
					activity.setViewVisibility( mSourceList, View.GONE );
				} 
				else if(null!=getMain().mSearchView && getMain().mSearchView.getVisibility() == View.VISIBLE){
					getMain().closeSearchView();
				} 
				else {
					hidePoertyText();
					
					// Playback, talk and the player's state listener are stopped before the
					// animation starts, and the menu stops taking touches. isExiting is set just
					// before the animation, whose end calls exitBegincall.
					int animationID = getAnimationIdByState(PandaState.STATE_OUT);
					if (animationID != -1) {
						isEntering = false;
						org.cocos2d.actions.instant.CCCallFuncND actioncall = org.cocos2d.actions.instant.CCCallFuncND.action(this,"exitBegincall", null);
						Panda.getPanda().stopAllActions();
						Panda.getPanda().setHeadClickable(false);
						getMain().mTalker.stop();
						getMain().stopPlay();
						mPlayControl.setPlayStateListener(null);
						mPlayControl.stop();
						mMiniPlayLayer.hideView();
						mMenu.setIsTouchEnabled(false);
						isExiting = true;
						Panda.getPanda().doSomeThing(animationID,1,true,true,actioncall);
					}	
				}
			}
		}
		else
		{
			result = super.ccKeyUp(keyCode, event);
		}

		return result;
	}

	/**
	 * Subject 3 is left alone. False hides the mini player, the list button and the lock sprite
	 * and disables the lock item; true restores all of them.
	 */
	public void showMiniPlayer(boolean isRescue){
		if (mTag == 3) {
			return;
		}
		if(!isRescue){
			mMiniPlayLayer.hideView();
			if(mList != null){
				mList.setVisibility(View.GONE);
			}
			mLockSprite.setVisible(false);
			lockButton.setIsEnabled(false);
		}else{
			mMiniPlayLayer.popupView();
			if(mList != null){
				mList.setVisibility(View.VISIBLE);
			}
			mLockSprite.setVisible(true);
			lockButton.setIsEnabled(true);
		}
	}

	public void destory() {
		mPlayControl.release();
	}

	/**
	 * Finishes leaving the scene. It clears the search items and the channel's item list, stops
	 * the player and talk, hides the touch-layer popup and removes the fan hint, both buttons and
	 * the panda. It then shows the main scene, plays panda animation 17 and removes this layer.
	 */
	public void exitBegin() {
		Log.i(TAG,"exitBegin");
		if(isExiting){
			isExiting = false;
			mSearchItem = null;
			if(null != getModal(mTag)&&null != getModal(mTag).getItems()){
				getModal(mTag).getItems().clear();
			}
			mPlayControl.setPlayStateListener(null);
			mPlayControl.stop();
			
			getMain().mTalker.stop();
			
			if(null!=GameScene.getScene()){
				((GameScene)GameScene.getScene()).getTouchLayer().popHide();
			}
			
			this.clearFanNotifyClick();
			
			mMenu.removeChildByTag(TAG_BTN_GAME, true);
			mMenu.removeChildByTag(TAG_BTN_LIST, true);
			
			// Cleanup is false here, so the panda node, which is used again just below, keeps its
			// actions when it leaves this layer.
			removeChildByTag(TAG_PANDA, false);
			
			if (null != GameScene.getScene()) {
				((GameScene)GameScene.getScene()).getMainLayer().showMainSence();
			}
			
			Panda.getPanda().setHeadClickable(true);
			Panda.getPanda().doSomeThing(17, 1, false,true);
			removeSelf();
		}
		
	}

	/**
	 * Callback in the (sender, data) form that CCCallFuncND expects for the exit animation; it
	 * forwards to exitBegin.
	 */
	public void exitBegincall(Object sender, Object data) {
		exitBegin();
	}

	/**
	 * Runs when the entry animation ends, at most once per entry because of isEntering. It shows
	 * the menu, attaches the state listener and, for every subject but 3, pops up the mini player
	 * before choosing what to play.
	 */
	public void enterEndcall(Object sender, Object data) {
		com.iflytek.msc.d.f.a(TAG, "enterEndcall");
		if (isEntering == true) {
			isEntering = false;
			mMenu.setVisible(true);
			mPlayControl.setPlayStateListener(updatelistener);
			if(mTag != 3)
			{
				mMiniPlayLayer.setVisible(true,mTag);
				mMiniPlayLayer.popupView();
			}
			// Search items take priority; in that case the list filling and the spoken prompt
			// below are both skipped.
			if ( null != mSearchItem ) {
				playSource(mSearchItem,false);
			} else {
				
				if (mTag != 3) {
					// Subject 11 copies the current channel's items into a new list instead of
					// calling autoAddItems, and further down starts item 0 straight away with talk
					// stopped.
					if(mTag == 11){
						ItemList itemList = new ItemList();
						itemList.addItems(PandaApp.getApp(org.cocos2d.nodes.CCDirector.theApp).getCurrentChannel().getItems(), false);
						mPlayControl.setPlayList(itemList);
					}else
					{
						autoAddItems();
					}
				}
				
				// Subject 3 always talks, with no completion listener. Subjects 1, 2 and 10 either
				// open the guide or talk with playOverListener, and any other subject gets no
				// prompt.
				if (mTag == 3) {
					getMain().mTalker.playTextWithCallback(2130968869,
							2130968870,mTag,null);
				} else if(mTag == 11){
					getMain().mTalker.stop();
					mPlayControl.playItem(0);
				}else {
					// Reads firstnotify_subscene from the TalkingPanda preferences, default true.
					// This code only reads the flag, and while it stays true each entry opens
					// SubGuideActivity with the subject as DataModal in place of the prompt.
					SharedPreferences sharedPreferences = org.cocos2d.nodes.CCDirector.theApp.getApplicationContext().getSharedPreferences("TalkingPanda",
							Activity.MODE_PRIVATE);
					boolean isfirstnotify = sharedPreferences.getBoolean("firstnotify_subscene", true);
					PandaApp.getApp(org.cocos2d.nodes.CCDirector.theApp);
						if(isfirstnotify){
							Intent intent = new Intent();
							intent.putExtra("DataModal", mTag);
							intent.setClass(org.cocos2d.nodes.CCDirector.theApp, SubGuideActivity.class);
							org.cocos2d.nodes.CCDirector.theApp.startActivity(intent);
						}else if(mTag == 10){
							
							getMain().mTalker.playTextWithCallback(2130968871,
									2130968872, mTag,playOverListener);
						}else if(mTag == 2){
							getMain().mTalker.playTextWithCallback(2130968862,
									2130968863, mTag,playOverListener);
						}else if(mTag == 1){
							getMain().mTalker.playTextWithCallback(2130968867,
									2130968868,mTag,playOverListener);
						}
				}
			}
		}
	}

	/**
	 * Maps a panda state to an animation id for the current subject. Ids are a base plus an
	 * offset: subjects 2, 1, 3, 10 and 11 use bases 500 to 900, and unknown subjects reuse 500.
	 * Offsets run INTO 0, FREE 1, PLAY 2, LISTEN_START 3, OUT 4, WAIT_RESULT 5, TALK 6, so subject
	 * 10 leaving gives 804. Subject 3 maps PLAY to 706, the same as TALK. Unlisted states return
	 * -1, which callers check.
	 */
	public int getAnimationIdByState(PandaState animationState) {
		int animationID = -1;
		switch (mTag) {
		case 2:
			switch (animationState) {
			case STATE_INTO:// 從待機到進去 這裡是進入該場景的狀態幀
				animationID = 500;
				break;
			case STATE_PLAY:// 循環播放動畫 幀頁碼
				animationID = 502;
				break;
			case STATE_LISTEN_START:// 循環播放動畫 幀頁碼 開始聆聽
				animationID = 503;
				break;
			case STATE_OUT:// 從場景到待機 這裡是退出動畫的狀態幀
				animationID = 504;
				break;
			case STATE_FREE:// 待機 幀頁碼 描述該狀態下熊貓的時候想點擊兩下歡迎返回,應該算是待機子狀態
				animationID = 501;
				break;
			case STATE_WAIT_RESULT://等待返回的動畫動效 
				animationID = 505;
				break;
			case STATE_TALK: //說話動畫
				animationID = 506;
				break;
			}
			break;
		case 1:
			switch (animationState) {
			case STATE_INTO:// 從待機到進去 這裡是進入該場景的狀態幀
				animationID = 600;
				break;
			case STATE_PLAY:// 循環播放動畫 幀頁碼
				animationID = 602;
				break;
			case STATE_LISTEN_START:// 循環播放動畫 幀頁碼 開始聆聽
				animationID = 603;
				break;
			case STATE_OUT:// 從場景到待機 這裡是退出動畫的狀態幀
				animationID = 604;
				break;
			case STATE_FREE:// 待機 幀頁碼 描述該狀態下熊貓的時候想點擊兩下歡迎返回,應該算是待機子狀態
				animationID = 601;
				break;
			case STATE_WAIT_RESULT://等待返回的動畫動效 
				animationID = 605;
				break;
			case STATE_TALK: //說話動畫
				animationID = 606;
				break;
			}
			break;
		case 3:
			switch (animationState) {
			case STATE_INTO:// 從待機到進去 這裡是進入該場景的狀態幀
				animationID = 700;
				break;
			case STATE_PLAY:// 循環播放動畫 幀頁碼
				animationID = 706;
				break;
			case STATE_LISTEN_START:// 循環播放動畫 幀頁碼 開始聆聽
				animationID = 703;
				break;
			case STATE_OUT:// 從場景到待機 這裡是退出動畫的狀態幀
				animationID = 704;
				break;
			case STATE_FREE:// 待機 幀頁碼 描述該狀態下熊貓的時候想點擊兩下歡迎返回,應該算是待機子狀態
				animationID = 701;
				break;
			case STATE_WAIT_RESULT://等待返回的動畫動效 
				animationID = 705;
				break;
			case STATE_TALK: //說話動畫 这里数学没有说话动画，说话是在跳舞
				animationID = 706;
				break;
			}
			break;
		case 10:
			switch (animationState) {
			case STATE_INTO:// 從待機到進去 這裡是進入該場景的狀態幀
				animationID = 800;
				break;
			case STATE_PLAY:// 循環播放動畫 幀頁碼
				animationID = 802;
				break;
			case STATE_LISTEN_START:// 循環播放動畫 幀頁碼 開始聆聽
				animationID = 803;
				break;
			case STATE_OUT:// 從場景到待機 這裡是退出動畫的狀態幀
				animationID = 804;
				break;
			case STATE_FREE:// 待機 幀頁碼 描述該狀態下熊貓的時候想點擊兩下歡迎返回,應該算是待機子狀態
				animationID = 801;
				break;
			case STATE_WAIT_RESULT://等待返回的動畫動效 
				animationID = 805;
				break;
			case STATE_TALK: //說話動畫
				animationID = 806;
				break;
			}
			break;
		case 11:
			switch (animationState) {
			case STATE_INTO:// 從待機到進去 這裡是進入該場景的狀態幀
				animationID = 900;
				break;
			case STATE_PLAY:// 循環播放動畫 幀頁碼
				animationID = 902;
				break;
			case STATE_LISTEN_START:// 循環播放動畫 幀頁碼 開始聆聽
				animationID = 903;
				break;
			case STATE_OUT:// 從場景到待機 這裡是退出動畫的狀態幀
				animationID = 904;
				break;
			case STATE_FREE:// 待機 幀頁碼 描述該狀態下熊貓的時候想點擊兩下歡迎返回,應該算是待機子狀態
				animationID = 901;
				break;
			case STATE_WAIT_RESULT://等待返回的動畫動效 
				animationID = 905;
				break;
			case STATE_TALK: //說話動畫
				animationID = 906;
				break;
			}
			break;
		default:
			switch (animationState) {
			case STATE_INTO:// 從待機到進去 這裡是進入該場景的狀態幀
				animationID = 500;
				break;
			case STATE_PLAY:// 循環播放動畫 幀頁碼
				animationID = 502;
				break;
			case STATE_LISTEN_START:// 循環播放動畫 幀頁碼 開始聆聽
				animationID = 503;
				break;
			case STATE_OUT:// 從場景到待機 這裡是退出動畫的狀態幀
				animationID = 504;
				break;
			case STATE_FREE:// 待機 幀頁碼 描述該狀態下熊貓的時候想點擊兩下歡迎返回,應該算是待機子狀態
				animationID = 501;
				break;
			case STATE_WAIT_RESULT://等待返回的動畫動效 
				animationID = 505;
				break;
			case STATE_TALK: //說話動畫
				animationID = 506;
				break;
			}
			break;
		}
		
		return animationID;
	}

	
	/**
	 * Resolves the main layer through the current GameScene on every call; the cast throws if the
	 * scene is not a GameScene.
	 */
	public LayerMain getMain() {
		return ((GameScene) GameScene.getScene()).getMainLayer();
	}
	
	/**
	 * Hides the text view through the activity only when it is shown; a null view is ignored.
	 */
	public void hidePoertyText()
	{
		if(null!=mPoertyTextView && mPoertyTextView.getVisibility()== View.VISIBLE)
        {
			((PandaMain)org.cocos2d.nodes.CCDirector.theApp).setViewVisibility( mPoertyTextView, View.GONE );
        }
	}

	/**
	 * Takes the pager from the activity layout and uses its player view as mPlayControl, so every
	 * play, pause and stop here goes to that one view. The constructor calls this, so the layout
	 * must already hold paper_view.
	 */
	public void initPlayList() {
		mPagerView = (PagerView)org.cocos2d.nodes.CCDirector.theApp.findViewById(R.id.paper_view);
		mPlayControl = mPagerView.getPlayerView();
		mPagerView.setCloseListener(getMain().closeListener);
	}
	
	/**
	 * Busy when another view covers the scene or a transition runs, or when the player is playing
	 * or buffering; paused or stopped playback counts as idle.
	 */
	@Override
	public boolean isBusy() {
		com.iflytek.msc.d.f.a("SublistView getPlayState() = " + mPlayControl.getPlayState());
		return isShowOtherView()||mPlayControl.getPlayState()==PlayState.Playing || mPlayControl.getPlayState()==PlayState.Buffering;
	}
	
	public boolean isLocked()
	{
		return islock;
	}
	
	/**
	 * Checks the source list, pager, diary record view and calendar for visibility, then the
	 * challenge and congratulation children for presence, then the transition flags. mPagerView is
	 * not null-checked because initPlayList sets it at construction.
	 */
	public boolean  isShowOtherView()
	{
		if(null != mSourceList && mSourceList.getVisibility() == View.VISIBLE)
		{
			return true;
		}
		
		if(mPagerView.getVisibility() == View.VISIBLE)
		{
			return true;
		}
		
		if(null != mDiaryRecordView && mDiaryRecordView.getVisibility() == View.VISIBLE)
		{
			return true;
		}
		
		if(null!=mDiaryCalendar && mDiaryCalendar.getVisibility()==View.VISIBLE )
		{
			return true;
		}
		
		if(getChildByTag(CHALLENGE_VIEW) != null)
			return true;
		if(getChildByTag(CONGRATULATION_VIEW) != null)
			return true;
		if(isExiting||isEntering)
			return true;
		
		return false;
	}
	
	/**
	 * Sizes the challenge view as 450x300 dp in pixels; its constructor takes height first. It
	 * goes at z 1010, above the z 1009 dim overlay that onClick adds through
	 * setIsTouchEnabled(false).
	 */
	public void loadChallengeView(int subModel)
	{
		int height = DisplayUtil.toPixel(300);
		int width = DisplayUtil.toPixel(450);
		ChallengeView challengeView = new ChallengeView(height,width,subModel);
		addChild(challengeView,1010,17);
	}
	
	/**
	 * Menu callback for the list and game buttons. It first clears the notify hint and disables
	 * touches, which also dims the layer, then dispatches on the sender's tag.
	 */
	public void onClick(Object sender, Object data) {
		Log.i(TAG, "onClick");
		
		GameScene gameScene = (GameScene) org.cocos2d.nodes.CCDirector.sharedDirector().f();
		PandaMain activity = (PandaMain) org.cocos2d.nodes.CCDirector.theApp;
		
		gameScene.getTouchLayer().clearNotifyClick();
		
		setIsTouchEnabled(false);
		
		org.cocos2d.nodes.CCNode item = (org.cocos2d.nodes.CCNode) sender;
		Log.i(TAG, "onClick item tag = " + item.getTag());
		switch (item.getTag()) {
		// Every tag except the list button lands here: playback is paused, talk stopped and the
		// main player reset before the challenge view opens.
		default:
			ToastHelper.showToast(ToastHelper.getTip(mTag),2130969002);
			hidePoertyText();
			Panda.getPanda().stopAllActions(false);
			loadChallengeView(mTag);
			mPlayControl.pause();
			gameScene.getMainLayer().mTalker.stop();
			gameScene.getMainLayer().getMainPlayer().reset();
			gameScene.getTouchLayer().popHide();
			break;
		case TAG_BTN_LIST:
			gameScene.getTouchLayer().popHide();
			gameScene.getMainLayer().mTalker.stop();
			// The panda's actions are stopped only when nothing is playing; the rest of the list
			// flow runs in ExitSceneTask on the UI thread.
			if (mPlayControl.getPlayState() != PlayState.Playing) {
				Panda.getPanda().stopAllActions();
			}
			hidePoertyText();
			
			activity.runOnUiThread(new ExitSceneTask(this,activity,gameScene));
			break;
		}
	}


	/**
	 * Hides the menu and mini player, sets isEntering and starts the STATE_INTO animation, with
	 * enterEndcall run when it ends. It then adds the panda and enables touches. When the subject
	 * has channel data, it loads the player and favourites from that data and queues
	 * EnterSceneTask on the UI thread. Buttons are built last, before the superclass onEnter.
	 */
	@Override
	public void onEnter() {
		Log.d(TAG, "onEnter + "+mTag);
		mMenu.setVisible(false);
		mMiniPlayLayer.setVisible(false);
		mMiniPlayLayer.hideView();
		isEntering = true;
		int animationID = getAnimationIdByState(PandaState.STATE_INTO);
		org.cocos2d.actions.instant.CCCallFuncND actioncall = org.cocos2d.actions.instant.CCCallFuncND.action(this,"enterEndcall",null);
		if (animationID != -1) {
			Panda.getPanda().doSomeThing(animationID, 1, true,true, actioncall);
		}

		// The panda is added after its animation has been started, under TAG_PANDA so exitBegin
		// can remove it.
		addChild(Panda.getPanda(),1,TAG_PANDA);

		setIsTouchEnabled(true);
		isExiting = false;
		if (null != GameScene.getScene()) {
			((GameScene)GameScene.getScene()).getTouchLayer().setIsTouchEnabled(true);
		}

		if ( null != getModal(mTag) ) {
			PandaMain activity = (PandaMain)org.cocos2d.nodes.CCDirector.theApp;
			mPlayControl.setSubjectType(mTag);
			mPlayControl.setPlayList(getModal(mTag).getPlayList());
			
			mPagerView.getFavouriteView().setCategory(mTag);
			mPagerView.getFavouriteView().setFavouriteList(getModal(mTag).getFavouriteList());
			mPagerView.getFavouriteView().setDownloadList(getModal(mTag).getDownloadList());
			
			
			activity.runOnUiThread(new EnterSceneTask(this));
		}
		
		initButton();
		
		super.onEnter();
	}

	/**
	 * Drops the button references after the superclass exit; LockCallback and showMiniPlayer
	 * null-check them until initButton builds new ones.
	 */
	@Override
	public void onExit() {
		Log.d(TAG, "onExit");
		super.onExit();
		mList = null;
		mGame = null;
		System.gc();
	}

	/**
	 * Pauses playback only while the director itself is not paused, then pauses the layer.
	 */
	@Override
	public void pause() {
		Log.i(TAG, "subjectScence pause");

		if (!org.cocos2d.nodes.CCDirector.sharedDirector().isPaused()) {
			mPlayControl.pause();
		}

		super.pause();
	}

	public void pausePlay() {
		mPlayControl.pause();
	}

	/**
	 * Subject 11 always shows the player whatever needShowPlayer says; the list is replaced and
	 * playback starts.
	 */
	public void playSource(ArrayList<MediaItem> items, boolean needShowPlayer) {
		if(mTag==11)
		{
			needShowPlayer = true;
		}
		mPlayControl.replaceListAndPlay(items, needShowPlayer);
	}

	/**
	 * After the superclass resume, restarts the STATE_PLAY panda animation if the player is
	 * playing or buffering.
	 */
	@Override
	public void resume() {
		super.resume();
		Log.i(TAG, "subjectScence resume");
		PlayState state = mPlayControl.getPlayState();

		if(state == PlayState.Playing || state == PlayState.Buffering){
			int animationID = getAnimationIdByState(PandaState.STATE_PLAY);
			if (animationID != -1) {
				Panda.getPanda().doSomeThing(animationID, -1, false);
			}
		}
	}

	public void resumePlay() {
		mPlayControl.resume();
	}

	/**
	 * Enabling removes the tag 1009 overlay and enables the shot button. Disabling adds a black
	 * overlay at alpha 140 of 255 only if none exists, and enables the shot button only when no
	 * source list, pager or search view is visible. Both paths clear the fan hint and pass the
	 * flag to the menu and the superclass.
	 */
	@Override
	public void setIsTouchEnabled(boolean enabled) {
		if (enabled) {
			GameScene.getScene().getTouchLayer().setBtnShotEnable(true);
			removeChildByTag(1009, true);
		} else {
			// dim the scene with a translucent overlay while touches are disabled
			if (null == getChildByTag(1009)) {
				addChild(CCColorLayer.node(org.cocos2d.types.ccColor4B
						.ccc4(0, 0, 0, 140)), 1009, 1009);
			}
			if((null != mSourceList && mSourceList.getVisibility() == View.VISIBLE) ||
				(mPagerView.getVisibility() == View.VISIBLE) ||
				(null != getMain().mSearchView && getMain().mSearchView.getVisibility() == View.VISIBLE)
					){
				GameScene.getScene().getTouchLayer().setBtnShotEnable(false);
			}else{
				GameScene.getScene().getTouchLayer().setBtnShotEnable(true);
			}
		}

		clearFanNotifyClick();
		mMenu.setIsTouchEnabled(enabled);
		super.setIsTouchEnabled(enabled);
	}

	/**
	 * Fetches the subject's channel data from the app; onEnter and exitBegin check the result for
	 * null before using it.
	 */
	public ChannelData getModal(int subject) {
		return PandaApp.getApp(org.cocos2d.nodes.CCDirector.theApp).getChannel(subject);
	}
	
	/**
	 * Call before onEnter, since mTag drives everything onEnter builds and a non-null searchItem
	 * changes what enterEndcall plays.
	 */
	public void setSubject(int subject,
			ArrayList<MediaItem> searchItem) {
		mTag = subject;
		mSearchItem = searchItem;
	}

	public int getSubject() {
		return mTag;
	}


	public PagerView getPagerView() {
		return mPagerView;
	}

	public void stopPlay() {
		mPlayControl.stop();
	}

	public PlayState getPlayState() {
		return mPlayControl.getPlayState();
	}
	
	/**
	 * Shows the hint only while the unread count is above zero. Its y flips the fan rect's
	 * top-down bottom into cocos2d's bottom-up axis and adds 10% of the window, so a window height
	 * of 480 and a rect bottom of 300 give 48 + 180 = 228.
	 */
	public void showFanNotifyClick()
	{
		if(PandaApp.getAppState().getUnreadCount()>0)
		{
			Log.i(TAG," showFanNotifyClick");
			org.cocos2d.types.CGSize size = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
			Rect posiiton = Panda.getPanda().getPoertyFanRect();
			mFanNotifyClickSprite = new CCSprite(IMG_PATH + "poetryText_notify.png");
			mFanNotifyClickSprite.setPosition(posiiton.right, size.height*0.1f + (size.height - posiiton.bottom));
			mFanNotifyClickSprite.setScale(FlashShapeInfo.Scale);
			this.addChild(mFanNotifyClickSprite, 51);
			// remove the hint again after 5 seconds
			mFanNotifyClickSprite.runAction(org.cocos2d.actions.interval.CCSequence.actions(
							org.cocos2d.actions.interval.CCDelayTime.action(5), 
							org.cocos2d.actions.instant.CCCallFunc.action(this,"clearFanNotifyClick")));
		}
	}
	
	/**
	 * Removes the hint sprite and evicts its texture from the shared cache. Once the reference is
	 * null, later calls do nothing, which lets the timed action, touch changes and exit all call
	 * it.
	 */
	public void clearFanNotifyClick()
	{
		if(null!=mFanNotifyClickSprite)
		{
			Log.i(TAG," clearFanNotifyClick");
			removeChild(mFanNotifyClickSprite, true);
			org.cocos2d.nodes.CCTextureCache.sharedTextureCache().removeTexture(mFanNotifyClickSprite.getTexture());
			mFanNotifyClickSprite = null;
		}
	}


	/**
	 * Android views are changed on the UI thread, so the work is posted there as ShowPoertyTask.
	 */
	public void showPoertyText() {
		((PandaMain)org.cocos2d.nodes.CCDirector.theApp).runOnUiThread(new ShowPoertyTask(this));
	}

	
	/**
	 * Changes only the lock sprite's texture, loaded through the shared cache; the transparent
	 * lock item keeps its own image.
	 */
	public void updateButtonBg(String pic) {
		org.cocos2d.opengl.CCTexture2D tex = org.cocos2d.nodes.CCTextureCache.sharedTextureCache().addImage( IMG_PATH + pic);
		mLockSprite.setTexture(tex);
	}
}
