/*
 * Shows the end-of-round result panel: the score, one to three stars earned (a third of the score,
 * rounded down), and replay, next-level and menu buttons. Entering the layer calls updateView,
 * which resets the stars, plays a tip sound and starts one star animation. The StarCallBack and
 * ParticleEndCallback pair then chains one animation per remaining star through mStarCount and
 * mCurStarTag. A button press or the back key removes the layer, and a button also opens a
 * MatchView or a ChallengeView on the subject scene. onExit restores the panda and scene input and
 * releases players, textures and children.
 */
package com.iflytek.hipanda.subject.score;

import android.view.KeyEvent;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.SubjectScene;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.platform.main.control.ButtonSprite;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.platform.main.component.ParticleEmission;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.hipanda.util.DisplayUtil;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

public class CongratulationView extends CCViewLayer {

	/**
	 * Seconds the result star spends growing from scale 0 to 1 while it moves to the layer's
	 * top-right corner, before it drops onto its target star.
	 */
	private static final float COME_TIME = 0.5f;
	public static final String IMG_BACKGROUND = "challenge_img/congratulation_bg.png";
	public static final String IMG_CELEBRATE_RESULT_ONE = "challenge_img/result_01.png";
	public static final String IMG_CELEBRATE_RESULT_TWO = "challenge_img/result_02.png";
	public static final String IMG_CELEBRATE_RESULT_THREE = "challenge_img/result_03.png";
	public static final String IMG_CELEBRATE_RESULT_FOUR = "challenge_img/result_04.png";
	public static final String IMG_STAR_ONE = "challenge_img/result_star01.png";
	public static final String IMG_STAR_TWO = "challenge_img/result_star02.png";
	/* 按钮 */
	public static final String IMG_REPLAY_DEFAULT = "challenge_img/result_replay.png";
	public static final String IMG_REPLAY_PRESS = "challenge_img/result_replay_p.png";
	public static final String IMG_NEXT_DEFAULT = "challenge_img/result_next.png";
	public static final String IMG_NEXT_PRESS = "challenge_img/result_next_p.png";
	public static final String IMG_MENU_DEFAULT = "challenge_img/result_menu.png";
	public static final String IMG_MENU_PRESS = "challenge_img/result_menu_p.png";
	private static final float MOVE_TIME = 0.05f;
	private static final float PARTICLE_TIME = 0.5f;
	public static final int TAG_CELEBRATE_TEXT = 0x01;
	public static final int TAG_PARTICLE_EMISS = 0x02;
	/**
	 * The three star slots must keep consecutive tags 3, 4 and 5, because ParticleEndCallback
	 * moves to the next slot by adding one to mCurStarTag.
	 */
	public static final int TAG_STAR_ONE = 0x03;
	public static final int TAG_STAR_TWO = 0x04;
	public static final int TAG_STAR_THREE = 0x05;
	public static final int TAG_STAR_RESULT = 0x06;
	public static final int TAG_LABEL_LOCAL = 0x07;
	public static final int TAG_LABEL_ALL = 0x08;
	public static final int TAG_MENU = 0x09;
	public static final String TAG = "CongratulationView";

	/**
	 * Stars still to animate after the current one; updateView and ParticleEndCallback each
	 * decrement it before they start an animation.
	 */
	private int mStarCount;
	private int mScore;
	private int mLevel;
	private lePlayer mPlayerStar = null;
	private lePlayer mPlayerTip = null;
	private int mDensity = 0;

	/**
	 * These tags are set inside scoreMenu, not on this layer, so sharing values with the layer
	 * tags does not collide with getChildByTag here.
	 */
	private static final int TAG_BTN_REPLAY = 0x01;
	private static final int TAG_BTN_NEXT = 0x02;
	private static final int TAG_BTN_MENU = 0x03;
	private PandaMain mPandaMain;
	private CCTextureCache mTextureCache;

	/**
	 * Game mode passed to PandaApp's level queries and to the MatchView or ChallengeView opened
	 * from this panel.
	 */
	private int mDataModel = 2;

	/**
	 * Tag of the star slot that the current animation targets.
	 */
	private int mCurStarTag = TAG_STAR_ONE;

	public CongratulationView(float aWidth, float aHeight, int aScore,int level, int aModel) {
		super(new org.cocos2d.types.ccColor4B(0, 0, 0, 0), aWidth, aHeight);
		mPandaMain = (PandaMain) org.cocos2d.nodes.CCDirector.theApp;
		mTextureCache = CCTextureCache.sharedTextureCache();
		mDensity = DisplayUtil.getDensity(240);
		setBackground(mTextureCache.addImage(IMG_BACKGROUND, mDensity));
		mLevel = level;
		mScore = aScore;
		mDataModel = aModel;
		// initView needs mTextureCache and mDensity, so those must be set before it runs.
		initView();
	}

	/**
	 * 按钮点击回调
	 */
	public void ClickCallback(Object sender, Object data) {
		onButtonClick((ButtonSprite) sender);
	}

	/**
	 * Runs PARTICLE_TIME after a star lands; it stops the sparkle and the star sound, then starts
	 * the next star if any remain. For a score of 7 there are 2 stars: updateView lowers the count
	 * to 1 and animates slot 3, this callback lowers it to 0 and animates slot 4, and the next
	 * call stops.
	 */
	public void ParticleEndCallback(float dt) {
		((ParticleEmission) getChildByTag(TAG_PARTICLE_EMISS))
				.setEmissionOpen(false);

		if (null != mPlayerStar) {
			mPlayerStar.stop();
		}

		// Unscheduling keeps this a one-shot timer, so each landed star fires it once.
		unschedule("ParticleEndCallback");
		if (mStarCount > 0) {
			mStarCount--;
			mCurStarTag += 1;
			runAction(mCurStarTag);
		}

	}

	/**
	 * Called at the end of the fly sequence with the result star as sender. It lights the target
	 * slot, bursts particles where the star landed and resets the result star to hidden at its
	 * start point for the next flight.
	 */
	public void StarCallBack(Object sender) {

		((CCSprite) getChildByTag(mCurStarTag)).setTexture(mTextureCache.addImage(
				IMG_STAR_ONE, mDensity));
		((ParticleEmission) getChildByTag(TAG_PARTICLE_EMISS))
				.setPosition(
						((org.cocos2d.nodes.CCNode) sender).getPosition().x,
						((org.cocos2d.nodes.CCNode) sender).getPosition().y);
		((ParticleEmission) getChildByTag(TAG_PARTICLE_EMISS))
				.setEmissionOpen(true);
		((CCSprite) getChildByTag(TAG_STAR_RESULT)).setPosition( getWidth() * 0.74f, getHeight() * 0.78f);
		((CCSprite) getChildByTag(TAG_STAR_RESULT)).setScale(0);
		MediaItem meida = new MediaItem("3", "", mPandaMain.getString(R.string.starsound));
		mPlayerStar.play(meida, null, null);
		// ParticleEndCallback continues the chain after the burst, so the stars light in order.
		schedule("ParticleEndCallback", PARTICLE_TIME);
	}

	@Override
	public boolean ccKeyUp(int keyCode, KeyEvent event) {
		// Returns true to consume the back key after closing; other keys go to the base layer.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Panda.getPanda().setHeadClickable(true);
			removeSelf();
		} else {
			return super.ccKeyUp(keyCode, event);
		}
		return true;
	}

	public void loadChallengeView() {
		// 300 by 450 dip is converted to pixels for the current screen.
		ChallengeView dailyvView = new ChallengeView(
				DisplayUtil.dip2px(300), DisplayUtil.dip2px(450),
				mDataModel);
		mPandaMain.gameScene
				.getMainLayer()
				.getSubjectScene()
				.addChild(
						dailyvView,
						1010,
						17);
	}

	private void LoadMatchView() {
		mPandaMain.gameScene.getMainLayer().getSubjectScene()
				.showMiniPlayer(false);
		// Uses mLevel, which the next button has already incremented.
		MatchView dailyvView = new MatchView(mDataModel, mLevel);
		mPandaMain.gameScene.getMainLayer().getSubjectScene()
				.addChild(dailyvView, 13, 19);

	}

	private void initView() {
		CCSprite busybody = CCSprite.sprite(mTextureCache.addImage(
				IMG_CELEBRATE_RESULT_ONE, mDensity));
		addChild(busybody, TAG_CELEBRATE_TEXT, TAG_CELEBRATE_TEXT, 0.5f, 0.56f);
		org.cocos2d.opengl.CCTexture2D pandaTrain = mTextureCache.addImage(
				"layoutres/handstar.png", mDensity);
		ParticleEmission pe = ParticleEmission.node_2();
		pe.setTexture(pandaTrain);
		pe.setEmissionOpen(false);
		pe.setRendererOpen(true);
		pe.setStartSize((float) (pandaTrain.getWidth() * 1.4));
		// Emission starts closed; StarCallBack opens it only when a star lands.
		addChild(pe, TAG_CELEBRATE_TEXT, TAG_PARTICLE_EMISS, 0, 0);

		CCSprite starOne = CCSprite.sprite(mTextureCache.addImage(IMG_STAR_TWO,
				mDensity));
		// The three slots sit at 0.345, 0.495 and 0.645 of the width, 0.15 apart, and start with
		// the dim IMG_STAR_TWO image.
		addChild(starOne, TAG_CELEBRATE_TEXT, TAG_STAR_ONE, 0.345f, 0.425f);
		CCSprite starTwo = CCSprite.sprite(mTextureCache.addImage(IMG_STAR_TWO,
				mDensity));
		addChild(starTwo, TAG_CELEBRATE_TEXT, TAG_STAR_TWO, 0.495f, 0.425f);
		CCSprite starThree = CCSprite.sprite(mTextureCache.addImage(IMG_STAR_TWO,
				mDensity));
		addChild(starThree, TAG_CELEBRATE_TEXT, TAG_STAR_THREE, 0.645f, 0.425f);
		CCSprite starResult = CCSprite.sprite(mTextureCache.addImage(IMG_STAR_ONE,
				mDensity));
		addChild(starResult, TAG_CELEBRATE_TEXT, TAG_STAR_RESULT);

		CCLabel mLocalScoreLabel = CCLabel
				.makeLabel(mPandaMain.getResources().getString(
						R.string.local_score),
						TAG,
						DisplayUtil.sp2px(15));
		mLocalScoreLabel.setColor(org.cocos2d.types.ccColor3B.b);
		mLocalScoreLabel.setVisible(true);
		addChild(mLocalScoreLabel, TAG_CELEBRATE_TEXT, TAG_LABEL_LOCAL, 0.25f,
				0.3f);

		CCLabel mAllScoreLabel = CCLabel.makeLabel(mPandaMain.getResources()
				.getString(R.string.all_score),
				TAG, DisplayUtil.sp2px(15));
		mAllScoreLabel.setColor(org.cocos2d.types.ccColor3B.b);
		mAllScoreLabel.setVisible(true);
		addChild(mAllScoreLabel, TAG_CELEBRATE_TEXT, TAG_LABEL_ALL, 0.7f, 0.3f);

		org.cocos2d.types.ccColor4B btnRect = new org.cocos2d.types.ccColor4B(0, 0, 0, 0);
		// 按钮列表
		CCMenu scoreMenu = new CCMenu(btnRect);
		scoreMenu.setPosition(0, 0);
		// Button x positions are 5/24, 11/24 and 17/24 of the width, 6/24 apart, all at a sixth of
		// the height; a 480-pixel-wide layer puts them at 100, 220 and 340.
		ButtonSprite replayMenuItem = ButtonSprite.createSprite(
				IMG_REPLAY_DEFAULT, IMG_REPLAY_PRESS, IMG_REPLAY_PRESS,
				getWidth() * 5.0f / 24.0f, getHeight() / 6.0f, this,
				"ClickCallback");
		ButtonSprite nextMenuItem = ButtonSprite.createSprite(IMG_NEXT_DEFAULT,
				IMG_NEXT_PRESS, IMG_NEXT_PRESS, getWidth() * 11.0f / 24.0f,
				getHeight() / 6.0f, this, "ClickCallback");
		ButtonSprite quitMenuItem = ButtonSprite.createSprite(IMG_MENU_DEFAULT,
				IMG_MENU_PRESS, IMG_MENU_PRESS, getWidth() * 17.0f / 24.0f,
				getHeight() / 6.0f, this, "ClickCallback");

		scoreMenu.addChild(replayMenuItem, 0, TAG_BTN_REPLAY);
		scoreMenu.addChild(nextMenuItem, 0, TAG_BTN_NEXT);
		scoreMenu.addChild(quitMenuItem, 0, TAG_BTN_MENU);
		scoreMenu.setVisible(true);
		addChild(scoreMenu, TAG_CELEBRATE_TEXT, TAG_MENU);

		org.cocos2d.types.CGSize scrSize = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
		// Centers the layer in the window; a 800 by 480 window with a 300 by 450 layer puts its
		// corner at (250, 15).
		setPosition(scrSize.width / 2 - getWidth() / 2, scrSize.height / 2
				- getHeight() / 2);
		// The players must exist before onEnter, because updateView plays the tip sound and
		// StarCallBack plays the star sound.
		mPlayerStar = new lePlayer(mPandaMain);
		mPlayerTip = new lePlayer(mPandaMain);

	}

	private void onButtonClick(ButtonSprite buttonItem) {
		// The panel closes first, whatever button was pressed.
		removeSelf();
		if (buttonItem.getTag() == TAG_BTN_REPLAY) { // 重玩
			LoadMatchView();
		} else if (buttonItem.getTag() == TAG_BTN_NEXT) {
			mLevel = mLevel + 1;
			// The next level opens only if it does not exceed the mode's maximum and is at most
			// one past the last passed level. For example, with levels up to 4 passed, leaving
			// level 5 gives 6, which fails the second test, so a keep-working tip is shown
			// instead.
			if (mLevel <= (PandaApp.getInstance().getMaxLevel(mDataModel)) && mLevel <= (PandaApp.getInstance().getPassedLevel(mDataModel) + 1)) {
				LoadMatchView();
			} else {
				if (mLevel > (PandaApp.getInstance().getMaxLevel(mDataModel))) { // 大于最大关数
					mPandaMain.showTip(R.string.reach_max_level);
				} else {
					mPandaMain.showTip(R.string.keep_on_work);
				}
			}
		} else { // 主菜单
			loadChallengeView();
		}
	}

	/**
	 * 结果星星飞到指定tag的星星位置
	 */
	private void runAction(int start) {
		// This int overload differs from the node's runAction(action) used below on the result
		// star. The star grows to full size while moving to the top-right corner, moves to the
		// slot position in MOVE_TIME, then calls StarCallBack.
		CCSequence flyStar = CCSequence
				.actions(
						CCSpawn.actions(
								CCMoveTo.action(
										COME_TIME,
										org.cocos2d.types.CGPoint.ccp(getWidth(), getHeight())),
								CCScaleTo.action(COME_TIME, 1)),
						CCMoveTo.action(
								MOVE_TIME,
								((CCSprite) getChildByTag(start)).getPosition()),
						org.cocos2d.actions.instant.CCCallFuncN.action(this, "StarCallBack"));
		((CCSprite) getChildByTag(TAG_STAR_RESULT)).stopAllActions();
		((CCSprite) getChildByTag(TAG_STAR_RESULT)).runAction(flyStar);

	}

	@Override
	public void onEnter() {
		com.iflytek.msc.d.f.a(TAG, "onEnter");
		setIsKeyEnabled(true);
		// Game scene input stays off while the panel is shown; onExit turns it back on.
		GameScene.getScene().setEnable(false);
		setIsTouchEnabled(true);
		// Integer division gives the star count: a score of 8 gives 2 stars.
		updateView(mScore / 3);
		updateScore(mScore, PandaApp.getInstance().getTotalScore());
		super.onEnter();
	}

	@Override
	public void onExit() {
		com.iflytek.msc.d.f.a(TAG, "onExit");

		((ParticleEmission) getChildByTag(TAG_PARTICLE_EMISS))
				.setEmissionOpen(false);
		Panda.getPanda().stopAllActions();
		// The parent must be a SubjectScene, which supplies the idle animation the panda returns
		// to.
		int aniId = ((SubjectScene) this.getParent())
				.getAnimationIdByState(Panda.PandaState.STATE_FREE);
		Panda.getPanda().doSomeThing(aniId, 1, false, true, null);
		unschedule("ParticleEndCallback");
		if (null != mPlayerStar) {
			mPlayerStar.stop();
		}
		mPlayerStar = null;
		if (null != mPlayerTip) {
			mPlayerTip.stop();
		}
		mPlayerTip = null;
		// These textures and the child lookups must come before removeAllChildren, because
		// getChildByTag cannot find the result-text sprite after the children are removed.
		CCTextureCache.sharedTextureCache().removeTexture(bkSprite_.getTexture());
		CCTextureCache.sharedTextureCache().removeTexture(((CCSprite) getChildByTag(TAG_CELEBRATE_TEXT)).getTexture());
		bkSprite_ = null;
		removeAllChildren(true);
		super.onExit();
		GameScene.getScene().setEnable(true);
	}

	/**
	 * The total label shows this round's score added to the stored total: a local 6 and total 40
	 * display 46.
	 */
	public void updateScore(int localSocre, int allScore) {
		((CCLabel) getChildByTag(TAG_LABEL_LOCAL)).setString(mPandaMain
				.getResources().getString(R.string.local_score)
				+ localSocre);
		((CCLabel) getChildByTag(TAG_LABEL_ALL)).setString(mPandaMain
				.getResources().getString(R.string.all_score)
				+ (localSocre + allScore));

	}

	/**
	 * Resets all three slots to dim and hides the result star before any animation, so a repeat
	 * call starts fresh. The tip sound and text are taken from the arrays at index starCount.
	 */
	public void updateView(int starCount) {
		mStarCount = starCount;
		((CCSprite) getChildByTag(TAG_STAR_ONE)).setTexture(mTextureCache.addImage(
				IMG_STAR_TWO, mDensity));
		((CCSprite) getChildByTag(TAG_STAR_TWO)).setTexture(mTextureCache.addImage(
				IMG_STAR_TWO, mDensity));
		((CCSprite) getChildByTag(TAG_STAR_THREE)).setTexture(mTextureCache.addImage(
				IMG_STAR_TWO, mDensity));
		((CCSprite) getChildByTag(TAG_STAR_RESULT)).setPosition(getWidth() * 0.74f, getHeight() * 0.78f);
		((CCSprite) getChildByTag(TAG_STAR_RESULT)).setScale(0);
		org.cocos2d.opengl.CCTexture2D unKnownImg = mTextureCache.addImage(IMG_CELEBRATE_RESULT_FOUR,
				mDensity);
		String[] panda_misic = mPandaMain.getResources().getStringArray(
				R.array.panda_misic);
		String[] tip = mPandaMain.getResources().getStringArray(
				R.array.tip);
		MediaItem meida = new MediaItem("3", panda_misic[mStarCount],
				tip[mStarCount]);
		mPlayerTip.play(meida, null, null);
		// Picks the result image by star count: 3 or more gives result_01, 2 gives result_02, 1
		// gives result_03 and 0 gives result_04.
		org.cocos2d.opengl.CCTexture2D resultImg = mStarCount >= 3 ? mTextureCache
				.addImage(IMG_CELEBRATE_RESULT_ONE, mDensity)
				: (mStarCount >= 2 ? mTextureCache.addImage(
						IMG_CELEBRATE_RESULT_TWO, mDensity)
						: (mStarCount > 0 ? mTextureCache
								.addImage(IMG_CELEBRATE_RESULT_THREE,
										mDensity) : unKnownImg));
		// The first star is animated here, so the count is lowered once before ParticleEndCallback
		// takes over the rest.
		if (mStarCount > 0) {
			mStarCount--;
			mCurStarTag = TAG_STAR_ONE;
			runAction(mCurStarTag);
		}
		((CCSprite) getChildByTag(TAG_CELEBRATE_TEXT)).setTexture(resultImg);
	}
}
