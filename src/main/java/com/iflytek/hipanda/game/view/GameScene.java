/*
 * Root scene of the game, holding a background layer, the main layer, a loading layer and, once
 * loadProgress runs, a touch layer, at z-orders 0, 1, 11 and 10. activate fades the background in,
 * shows either the birthday wish or the normal main layer, and schedules a score tick every 30
 * seconds. Each tick updates the score handler and counts play time against the user's limit. It
 * then either blocks play with a reminder dialog or nudges the user to tap a button. Pause,
 * Resume, setEnable and isBusy act on the layer children.
 */
package com.iflytek.hipanda.game.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.subject.score.ScoreHandler;
import com.iflytek.hipanda.util.common.DateChecker;
import com.iflytek.msc.d.f;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class GameScene extends CCScene {
	private static final String TAG = "GameScene";
	
	private LayerMainBg mMainBg;
	private LayerTouch mTouchLayer;
	private LayerLoading mLoading;
	LayerMain mMain;
	
	public static final int TAG_TOUCH = 2;
	public static final int TAG_MAIN = 3;
	public static final int TAG_MAIN_BG = 4;

	public GameScene() {
		// Clears any children first so the scene starts with exactly the layers added below.
		removeAllChildren(true);
		this.mMainBg = new LayerMainBg();
		addChild(this.mMainBg, 0, TAG_MAIN_BG);
		this.mMain = new LayerMain();
		addChild(this.mMain, 1, TAG_MAIN);
        mLoading = new LayerLoading();
		addChild(mLoading, 11);
	}
	
	public static GameScene getScene()
	{
		return (GameScene) CCDirector.sharedDirector().f();
	}

	@Override
	public void Pause() {
		f.a(TAG, "Pause()");
		List<CCNode> list = getChildren();
		if (list != null) {
			// Iterates over a copy so that layers adding or removing children while pausing do not
			// disturb the loop.
			List<CCNode> listCopy = new ArrayList<CCNode>(list);
			for (int j = 0; j < listCopy.size() ; j ++) {
				CCNode node  = listCopy.get(j);
				if(node!=null&&CCLayer.class.isInstance(node)){
					((CCLayer)node).pause();
				}
			}
		}
	}

	@Override
	public void Resume() {
		f.a(TAG, "Resume()");
		List<CCNode> list = getChildren();

		if (list != null) {
			List<CCNode> listCopy  = new ArrayList<CCNode>(list);
			for (int j = 0; j < listCopy.size() ; j ++) {
				CCNode node  = listCopy.get(j);
			if(node!=null&&CCLayer.class.isInstance(node)){
				((CCLayer)node).resume();
			}
		}
			// Resume also clears the main layer's shooting flag.
			mMain.setShoting(false);
	}
	}

	public void activate() {
		f.a(TAG, " activate");
		// fading in the bgsprite
		this.mMainBg.fadeIn();
		// check status. show panda or birthday
		if (needShowBirthday()) {
			PandaApp.getSettings().setBirthdayWishPending(false);
			this.mMain.activateFollowBirthdayWish();
		} else {
			// Re-arms the flag on any day that is not the birthday, so the next activation on the
			// birthday shows the wish once.
			if (!PandaApp.getUserInfo().hasBirthday() || !DateChecker.isToday(PandaApp.getUserInfo().getBirthday())) {
				PandaApp.getSettings().setBirthdayWishPending(true);
			}
			mMain.activate();
		}
		this.schedule(updateScoreSystem, UPDATE_TIME);
	}

	private final float UPDATE_TIME = 30;
	long mPlayTime = 0;
	Dialog mPlayDialog = null;
	public void activateAfterTime(float time) {
		// CCCallFunc finds activate by its name, so it must stay public with that name; the same
		// holds for congratulationForLogin.
		runAction(CCSequence.actions(org.cocos2d.actions.interval.CCDelayTime.action(time), CCCallFunc.action(this, "activate")));
	}
		
		
		
		/**
		 * mPlayTime counts ticks, so play time in seconds is mPlayTime * UPDATE_TIME.
		 */
		private UpdateCallback updateScoreSystem = new UpdateCallback() {

			@Override
			public void update(final float dt) {
				final ScoreHandler ruler = ScoreHandler.getInstance();
				f.a("RulerManage", "update()" + dt);
				ruler.update();
				mPlayTime++;
				int playLimit = PandaApp.getUserInfo().getPlayTimeLimit();
				// The limit is in minutes. With a 20-minute limit the dialog appears once 40 ticks
				// reach 1200 seconds, and a non-null mPlayDialog keeps it from being built twice.
				if (playLimit > 0 && mPlayTime * UPDATE_TIME >= playLimit * 60
						&& mPlayDialog == null) {
					// The dialog is built and shown on the UI thread, so the work is posted there
					// from the game tick.
					CCDirector.theApp
							.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mPlayDialog = new AlertDialog.Builder(CCDirector.theApp)
											.setMessage(
													"你已经和熊宝玩了"
															+ PandaApp
																	.getUserInfo()
																	.getPlayTimeLimit()
															+ "分钟了，该休息下了")
											.setTitle("提醒")
											.setPositiveButton(
													"确认",
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int whichButton) {
															// Confirming resets both the stored and the local
															// play time, then sends the user to the home screen
															// and finishes the activity.
															PandaApp.getUserInfo().resetPlayTime();
                                                            PandaApp.getUserInfo().setPlayedTime(0);
															mPlayDialog.dismiss();
															mPlayDialog = null;
															mPlayTime = 0;
				                                            final Intent launcher = new Intent("android.intent.action.MAIN");
				                                            launcher.addCategory("android.intent.category.HOME");
				                                            CCDirector.theApp.startActivity(launcher);
				                                            CCDirector.theApp.finish();
														}
													}).create();
									
									mPlayDialog
											.setOnKeyListener(new DialogInterface.OnKeyListener() {
												@Override
												public boolean onKey(
														DialogInterface dialog,
														int keyCode,
														KeyEvent event) {
													// Back and search are swallowed so the reminder can
													// only be closed with its confirm button.
													if ((keyCode == KeyEvent.KEYCODE_SEARCH)||(keyCode== KeyEvent.KEYCODE_BACK) ) {
														return true;
													} else {
														return false; // 默认返回 false
													}
												}
											});
									mPlayDialog.show();
								}
							});
				}else if (mMain.needButtonNofity) {
					// 30s还没操作，而且没忙呢，要去挠他了
					if (mPlayTime * UPDATE_TIME >= UPDATE_TIME && !isBusy()) {
						mMain.notifyClickButton();
					}
				}
			}
		};

		public void congratulationAfterTime(float time, final String text) {
			runAction(CCSequence.actions(org.cocos2d.actions.interval.CCDelayTime.action(time),
					org.cocos2d.actions.instant.CCCallFuncND.action(this, "congratulationForLogin", text)));
		}

		public void congratulationForLogin(Object obj, Object obj2) {
			// Needs mTouchLayer, which exists only after loadProgress; obj2 carries the text given
			// to congratulationAfterTime.
			mTouchLayer.popText((String) obj2, 0x20004, false);
			// The spoken congratulation plays only when the subject scene is hidden or not busy.
			if (!mMain.getSubjectSceneVisible()
					|| !mMain.getSubjectScene().isBusy()) {
				mMain.mTalker.playDialogText(CCDirector.theApp
						.getString(R.string.friend_congratulation), true);
			}
		}
		
		public LayerMain getMainLayer(){
			return this.mMain;
		}
		
		public LayerTouch getTouchLayer(){
			return this.mTouchLayer;
		}
		public LayerMainBg getBackgroundLayer(){
			return this.mMainBg;
		}

		public boolean isBusy() {
			List<CCNode> list = getChildren();
			if (list != null) {
				for(CCNode node : list) {
					if(node!=null&&CCLayer.class.isInstance(node)){
						if (((CCLayer)node).isBusy()) {
							return true;
						}
					}
				}
			}
			return false;
		}

		public void loadProgress() {
			// Loads data, prepares the app and its globals, and posts notification 17 before the
			// main layer loads its layout. The touch layer is created and added only the first
			// time.
			PandaMain act = (PandaMain)CCDirector.theApp;
			PandaApp.getInstance(act).loadData();
			PandaApp.getInstance(act).getDataManager().load();
			PandaApp.getInstance(act).prepare();
			PandaApp.getInstance(act);
			PandaApp.initGlobals();
			PandaApp.getInstance(act).getNotifier().post(17);
			mMain.loadLayout();
			if (mTouchLayer == null) {
				mTouchLayer = new LayerTouch();
				addChild(mTouchLayer, 10, TAG_TOUCH);
			}
		}

		public boolean needShowBirthday() {
			if (PandaApp.getUserInfo().hasBirthday()) {
				return PandaApp.getSettings().isBirthdayWishPending()
						&& DateChecker.isToday(PandaApp.getUserInfo().getBirthday());
			}
			return false;
		}

		public void pausePlay() {
			mMain.pausePlay();
		}

		public void resumePlay() {
			mMain.resumePlay();
		}

		
		public void setEnable(boolean v) {
			List<CCNode> list = getChildren();
			for(CCNode node : list) {
				// The touch layer, tagged TAG_TOUCH, keeps its touch state, so it stays usable
				// while the other layers are disabled.
				if(node!=null&&CCLayer.class.isInstance(node)&& node.getTag() != GameScene.TAG_TOUCH){
					((CCLayer)node).setIsTouchEnabled(v);
				}
			}
			f.a("TalkSeries setEnable = " + v);
		}

		public boolean isInloading(){
			// A missing loading layer counts as still loading.
			if(mLoading==null||mLoading.getVisible()){
				return true;
			}
			return false;
		}

		public boolean isShowOtherView() {
			return mMain.isShowOtherView();
		}
}
