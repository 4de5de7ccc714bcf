/*
 * Shows the result screen after a poetry challenge level: a dimmed backdrop, a title and result
 * banner, three star slots, local and total score labels, and replay, next, menu, share and back
 * buttons. The two-argument constructor supplies the score and level. onEnter turns the score into
 * a star count, picks the banner and spoken tip, and starts a chain that flies a star into each
 * earned slot in turn. runAction, StarCallBack and ParticleEndCallback form that chain and share
 * mStarCount and mCurStarTag. The button and key handlers pass control back to the background
 * layer, which replays the level, advances or shows the challenge list.
 */
package com.iflytek.hipanda.platform.main.scene.layer.front;

import android.view.KeyEvent;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.platform.PlatformHub;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.io.EventTracker;
import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;
import com.iflytek.hipanda.platform.common.util.media.LePlayer;
import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.platform.main.component.ParticleEmission;
import com.iflytek.hipanda.platform.main.component.SpriteUtil;
import com.iflytek.hipanda.platform.main.control.ButtonSprite;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.FrontLayer;
import com.iflytek.hipanda.platform.main.scene.layer.background.StudyModuleBackgroundLayer;

import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class PoetryMatchLayer extends FrontLayer {
	CGSize mWinsize;
	/**
	 * Tag of the translucent backdrop, well away from the small tag values declared below.
	 */
	private int TAG_GRAY_BG = 1009;
    /**
     * Data model id passed to the game-progress queries that limit the Next button.
     */
    private int mDataModel = 1;
    /**
     * Separate players: this one plays the star sound in StarCallBack, and mPlayerTip plays the
     * spoken result tip from updateView.
     */
    private LePlayer mPlayerStar = null;
    private LePlayer mPlayerTip = null;
	/**
	 * Builds the whole view up front. Score and level are not known yet, so star textures and
	 * score labels are set later, in onEnter.
	 */
	public PoetryMatchLayer() {
		super();
		mWinsize = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
		mDensity = ScreenUtil.fixDensity(240);
		mTextureCache = CCTextureCache.sharedTextureCache();
		mPlayerStar = new LePlayer(org.cocos2d.nodes.CCDirector.theApp);
		mPlayerTip = new LePlayer(org.cocos2d.nodes.CCDirector.theApp);
		// Alpha 200 of 255 dims whatever lies behind the layer, and z 0 keeps the backdrop under
		// every other child.
		CCColorLayer bg = CCColorLayer.node(ccColor4B.ccc4(0x00, 0x00, 0x00, 200));
		addChild(bg, 0, TAG_GRAY_BG);
		CCSprite mTitleSprite = new CCSprite("skin/challenge/poetry.png");
		mTitleSprite.setScaleX(FlashShapeInfo.Scale_x);
		mTitleSprite.setScaleY(FlashShapeInfo.Scale_y);
		mTitleSprite.setAnchorPoint(0.5f, 0.5f);
		mTitleSprite.setPosition(mWinsize.getWidth() * 0.5f, mWinsize.getHeight() * 0.95f);
		addChild(mTitleSprite,1);
		
		mCongratulationSprite = new CCSprite(IMG_BACKGROUND);
		mCongratulationSprite.setScaleX(FlashShapeInfo.Scale_x * 0.9f);
		mCongratulationSprite.setScaleY(FlashShapeInfo.Scale_y * 0.9f);
		mCongratulationSprite.setAnchorPoint(0.5f, 0.5f);
		mCongratulationSprite.setPosition(mWinsize.getWidth() * 0.5f, mWinsize.getHeight() * 0.55f);		
		addChild(mCongratulationSprite,1);		
		
		initView();
		// 初始化返回按钮
		initBack();
		// Lets ccKeyUp receive the back key.
		setIsKeyEnabled(true);
	}

	/**
	 * this() builds the view first. mScore and mLevel are read only in onEnter and the button
	 * handlers, so setting them afterwards is enough.
	 */
	public PoetryMatchLayer(int score, int level) {
		this();
		mScore = score;
		mLevel = level;
	}

	/**
	 * Builds the back button from its normal and pressed images at z 3. Its callback is given by
	 * method name, so onClickBack must keep that name.
	 */
	private void initBack() {
		mBackSprite = SpriteUtil.initMenuSprite(this, mBackSprite,
				"skin/challenge/",
				new String[]{"back.png", "back_p.png"}, new SpriteUtil.SpritePosition(
						0.18f, 0.01f, 1f, 1f),
				3, TAG_BTN_BACK, "onClickBack");
	}

	public void onClickBack(Object sender, Object data) {
		EventTracker.trackEventById(R.string.umid_clk_challenge_back);
		((StudyModuleBackgroundLayer) PandaScene.getInstance()
				.getBackgroundLayer()).setChallengeView();
	}


	private void initView()
	{
		mResultTitleSprite = new CCSprite();
		// updateView replaces this texture with the banner that matches the star count.
		CCTexture2D textTexture = mTextureCache.addImage(IMG_CELEBRATE_RESULT_ONE, mDensity);
		mResultTitleSprite.setTextTexture(textTexture);
		mResultTitleSprite.setAnchorPoint( 0.5f, 0.5f);
		mResultTitleSprite.setPosition( mWinsize.getWidth() * 0.5f, mWinsize.getHeight() * 0.58f);
		// Both z and tag are TAG_CELEBRATE_TEXT (1); updateView finds the banner by this tag.
		addChild( mResultTitleSprite, TAG_CELEBRATE_TEXT, TAG_CELEBRATE_TEXT);
		//动画点粒子图片
		CCTexture2D handTextureFrame = mTextureCache.addImage("layoutres/handstar.png", mDensity);
		
		// The emitter starts closed. StarCallBack moves it to a lit slot and opens it, and
		// ParticleEndCallback closes it. Its particle size is 1.4 times the hand-star texture
		// width.
		ParticleEmission mParticleEmission = ParticleEmission.node_2();
		mParticleEmission.setTexture(handTextureFrame);
		mParticleEmission.setEmissionOpen(false);
		mParticleEmission.setRendererOpen(true);
		mParticleEmission.setStartSize((float) (handTextureFrame.getWidth()*1.4));
		addChild(mParticleEmission, TAG_CELEBRATE_TEXT, TAG_PARTICLE_EMISS, 0f, 0f);

		// The slots sit at 34.5%, 49.5% and 64.5% of the width, at 49.5% of the height. Their tags
		// 3, 4 and 5 are consecutive, so ParticleEndCallback can step mCurStarTag by one.
		CCSprite lockSprite = new CCSprite(IMG_STAR_ONE);
		lockSprite.setAnchorPoint( 0.5f, 0.5f);
		lockSprite.setScale(FlashShapeInfo.Scale);
		lockSprite.setPosition( mWinsize.getWidth() * 0.345f, mWinsize.getHeight() * 0.495f);
		addChild( lockSprite, TAG_CELEBRATE_TEXT + 1, TAG_STAR_ONE);

		CCSprite FastSprite = new CCSprite(IMG_STAR_TWO);
		FastSprite.setAnchorPoint( 0.5f, 0.5f);
		FastSprite.setScale(FlashShapeInfo.Scale);
		FastSprite.setPosition( mWinsize.getWidth() * 0.495f,  mWinsize.getHeight()  * 0.495f);
		addChild( FastSprite, TAG_CELEBRATE_TEXT + 1, TAG_STAR_TWO);

		CCSprite ContrinuousSprite = new CCSprite(IMG_STAR_ONE);
		ContrinuousSprite.setAnchorPoint( 0.5f, 0.5f);
		ContrinuousSprite.setScale(FlashShapeInfo.Scale);
		ContrinuousSprite.setPosition( mWinsize.getWidth() * 0.645f,  mWinsize.getHeight() * 0.495f);
		addChild( ContrinuousSprite, TAG_CELEBRATE_TEXT + 1, TAG_STAR_THREE);
		
		// The flying star. updateView parks it at scale 0, and runAction animates it into each
		// earned slot.
		CCSprite mTransmitSprite = new CCSprite(IMG_STAR_ONE);
		addChild( mTransmitSprite, TAG_CELEBRATE_TEXT + 1, TAG_STAR_RESULT);
		
		
		//按钮精灵
		ccColor4B menuBounds = new ccColor4B(0, 0, 0, 0);
        // The menu sits at the origin, so the buttons' window coordinates apply unchanged.
        CCMenu btnMenu = new CCMenu(menuBounds);
        btnMenu.setPosition( 0.0f, 0.0f);
        btnMenu.setAnchorPoint( 0.5f, 0.5f);
        
        
        // Replay, Next and Menu sit at 6/24, 11.5/24 and 17/24 of the width, at 40% of the height.
        // All three call ClickCallback, which tells them apart by tag.
        ButtonSprite mReplaySprite = ButtonSprite.createSprite(IMG_REPLAY_DEFAULT, IMG_REPLAY_PRESS, IMG_REPLAY_PRESS,	mWinsize.width * 6f / 24f, mWinsize.height * 2f / 5f, this, "ClickCallback");
        ButtonSprite mNextSprite = ButtonSprite.createSprite(IMG_NEXT_DEFAULT, IMG_NEXT_PRESS, IMG_NEXT_PRESS, mWinsize.width * 11.5f / 24f,mWinsize.height * 2f / 5f, this, "ClickCallback");
        ButtonSprite mMenuSprite = ButtonSprite.createSprite(IMG_MENU_DEFAULT, IMG_MENU_PRESS, IMG_MENU_PRESS,	mWinsize.width * 17f / 24f, mWinsize.height * 2f / 5f, this, "ClickCallback");
        
        btnMenu.addChild(mReplaySprite, 0, TAG_BTN_REPLAY);
        btnMenu.addChild(mNextSprite, 0, TAG_BTN_NEXT);
        btnMenu.addChild(mMenuSprite, 0, TAG_BTN_MENU);
        
        btnMenu.setVisible(true);
		addChild(btnMenu, TAG_CELEBRATE_TEXT, TAG_MENU);
		initShare();
	}
	

	/**
	 * Adds the panda picture and the share button, then scales the button to 80% after SpriteUtil
	 * creates it.
	 */
	private void initShare() {
		CCSprite pandaSprite = new CCSprite("skin/challenge/xiongbao.png");
		pandaSprite.setScaleX(FlashShapeInfo.Scale_x);
		pandaSprite.setScaleY(FlashShapeInfo.Scale_y);
		pandaSprite.setAnchorPoint(0.5f, 0.5f);
		pandaSprite.setPosition(mWinsize.width * 0.15f, mWinsize.getHeight() * 0.14f);
		addChild(pandaSprite, TAG_LABEL_ALL);
		mShareSprite = SpriteUtil.initMenuSprite(this, mShareSprite,
				"skin/challenge/", new String[]{"game_share.png", "game_share_p.png"},
				new SpriteUtil.SpritePosition( 0.4f, 0.95f, 1f, 1f), TAG_LABEL_ALL, TAG_BTN_SHARE,
				"onClickShare");
		mShareSprite.setScale(0.8f);
	}
    
	/**
	 * Shares the star count text set by updateView; before onEnter that text is still "0".
	 */
	public void onClickShare(Object sender, Object data) {
		EventTracker.trackEventById(R.string.umid_clk_challenge_share);
		PandaScene.getInstance().sharePanda(mStrarNum, "CongratulationGame");
	}

	/**
	 * Takes x and y as fractions of the window size: for example, 0.25 on a window 800 wide gives
	 * x = 200.
	 */
	private void addChild(CCNode node, int z, int tag, float x, float y) {
		node.setPosition(x * mWinsize.width, y * mWinsize.height);
		addChild(node, z, tag);
	}

	@Override
	public void onEnter() {
		// Integer division: a score of 7 gives 2 stars, and a score of 2 gives 0.
		updateView(mScore / 3);
		updateScore(mScore, PlatformHub.getGameProgress().getScore());
		super.onEnter();
	}

	/**
	 * starCount indexes both score_tip_match_result arrays, so each array needs an entry for every
	 * count onEnter can produce.
	 */
	public void updateView(int starCount) {
		mStarCount = starCount;
		mStrarNum = String.valueOf(starCount);
		// Below, every slot is reset to the IMG_STAR_TWO image and the flying star is parked at
		// 74% and 78% of the window with scale 0; StarCallBack later swaps each earned slot to
		// IMG_STAR_ONE.
		DebugLog.LogD("zz", "mStarCount=" + mStarCount);
		((CCSprite)getChildByTag( TAG_STAR_ONE)).setTexture(mTextureCache.addImage(IMG_STAR_TWO, mDensity));
		
		((CCSprite)getChildByTag( TAG_STAR_TWO)).setTexture(mTextureCache.addImage(IMG_STAR_TWO, mDensity));

		((CCSprite)getChildByTag( TAG_STAR_THREE)).setTexture(mTextureCache.addImage(IMG_STAR_TWO, mDensity));
		((CCSprite)getChildByTag( TAG_STAR_RESULT)).setPosition(0.74f*mWinsize.width, 0.78f*mWinsize.height);
		((CCSprite)getChildByTag( TAG_STAR_RESULT)).setScale(0);
		
		
		/* Celebration to change texture */
		CCTexture2D textTexture = mTextureCache.addImage(IMG_CELEBRATE_RESULT_FOUR, mDensity);
		PandaMain mPandaMain = (PandaMain)org.cocos2d.nodes.CCDirector.theApp;
		String[] mTipText = mPandaMain.getResources().getStringArray(R.array.score_tip_match_result);
		String[] mTipFilePath = mPandaMain.getResources().getStringArray(R.array.score_tip_match_result_filepath);
		PlayItem item = new PlayItem("3", mTipText[mStarCount],mTipFilePath[mStarCount]);
		mPlayerTip.play(item, null, null);
		// Banner choice: 3 or more stars gives result_01, 2 gives result_02, 1 gives result_03,
		// and 0 keeps result_04.
		if ( mStarCount >= 3) {
			textTexture = mTextureCache.addImage(IMG_CELEBRATE_RESULT_ONE, mDensity);

		} else if ( mStarCount >= 2) {
			textTexture = mTextureCache.addImage(IMG_CELEBRATE_RESULT_TWO, mDensity);

		} else if ( mStarCount >= 1) {
			textTexture = mTextureCache.addImage(IMG_CELEBRATE_RESULT_THREE, mDensity);
		}
			
		// Starts the chain at the first slot; after this, mStarCount counts the stars still to
		// fly. With 2 stars: the star flies to tag 3 and mStarCount becomes 1, then
		// ParticleEndCallback sends it to tag 4 and mStarCount becomes 0, which ends the chain.
		if ( mStarCount >= 1 )
		{
			mStarCount--;
			mCurStarTag = TAG_STAR_ONE;
			runAction( mCurStarTag);
		}
		((CCSprite)getChildByTag( TAG_CELEBRATE_TEXT)).setTexture(textTexture);

	}

	/**
	 * Over PARTICLE_TIME (0.5 s) the flying star grows from scale 0 to 1 while moving toward the
	 * window's top-right corner. It then moves to the target slot in MOVE_TIME (0.05 s) and calls
	 * StarCallBack by name. Its earlier actions are stopped first, so a previous run does not keep
	 * moving it.
	 */
	private void runAction(int TAG) { 
		org.cocos2d.actions.interval.CCMoveTo action = org.cocos2d.actions.interval.CCMoveTo.action(PARTICLE_TIME, org.cocos2d.types.CGPoint.ccp(mWinsize.width,mWinsize.height));
		CCScaleTo action2 = CCScaleTo.action(PARTICLE_TIME, 1.0f);
		CCSpawn mSpan = CCSpawn.actions(action, action2);
		org.cocos2d.actions.instant.CCCallFuncN Callback = org.cocos2d.actions.instant.CCCallFuncN.action(this, "StarCallBack");
		CCSequence mAction = CCSequence.actions(mSpan,org.cocos2d.actions.interval.CCMoveTo.action(MOVE_TIME, ((CCSprite)getChildByTag(TAG)).getPosition()),Callback);
		((CCSprite)getChildByTag(TAG_STAR_RESULT)).stopAllActions();
		((CCSprite)getChildByTag(TAG_STAR_RESULT)).runAction(mAction);
	}

	/**
	 * sender is the flying star, now over the slot. The slot is lit, the emitter is moved there
	 * and opened, the flying star is parked again, the star sound plays, and ParticleEndCallback
	 * is scheduled PARTICLE_TIME later.
	 */
	public void StarCallBack(Object sender) {
		((CCSprite) getChildByTag( mCurStarTag)).setTexture(mTextureCache.addImage(IMG_STAR_ONE, mDensity));
		((ParticleEmission) getChildByTag( TAG_PARTICLE_EMISS)).setPosition(((CCNode)sender).getPosition().x,((CCNode)sender).getPosition().y);
		((ParticleEmission) getChildByTag( TAG_PARTICLE_EMISS)).setEmissionOpen(true);
		((CCSprite) getChildByTag( TAG_STAR_RESULT)).setPosition(0.74f*mWinsize.width, 0.78f*mWinsize.height);
		((CCSprite) getChildByTag( TAG_STAR_RESULT)).setScale(0);
		PlayItem item = new PlayItem("3", "", ((PandaMain) org.cocos2d.nodes.CCDirector.theApp).getString(R.string.audio_star));
		mPlayerStar.play(item, null, null);
		schedule("ParticleEndCallback",PARTICLE_TIME);
	}
	
	/**
	 * Unscheduling keeps this callback to one run per star. While stars remain, the next flight
	 * targets mCurStarTag + 1.
	 */
	public void ParticleEndCallback(float dt) {
		((ParticleEmission) getChildByTag( TAG_PARTICLE_EMISS)).setEmissionOpen(false);
		if ( mPlayerStar != null) {
			mPlayerStar.destroy();
		}
		unschedule("ParticleEndCallback");
		if ( mStarCount >= 1 )
		{
			mStarCount--;
			mCurStarTag++;
			runAction( mCurStarTag);
		}
	}
	
	/**
	 * Adds two labels at 30% of the height: this level's score at 25% of the width and the total
	 * from tipStore at 70%.
	 */
	public void updateScore(int score, int tipStore) {
		PandaMain main = (PandaMain) org.cocos2d.nodes.CCDirector.theApp;
		addChild(CCLabel.makeLabel(main.getString(R.string.local_score) + score, "PoetryMatchLayer",
				ScreenUtil.spToPx(15)), TAG_CELEBRATE_TEXT, TAG_LABEL_LOCAL, 0.25f, 0.3f);
		addChild(CCLabel.makeLabel(main.getString(R.string.all_score) + tipStore, "PoetryMatchLayer",
				ScreenUtil.spToPx(15)), TAG_CELEBRATE_TEXT, TAG_LABEL_ALL, 0.7f, 0.3f);
	}

	
	@Override
	public boolean onSingleClick(float x, float y) {
		// Reports every single tap as handled; the buttons are served through their menus.
		return true;
	}

	@Override
	public void pause() {
		super.pause();
	}
	
	@Override
	public void resume() {
		super.resume();
	}
	public void ClickCallback(Object sender, Object data) {
		onButtonClick((ButtonSprite) sender);
	}

	/**
	 * The share tag is skipped here because share has its own onClickShare. For any other button
	 * the layer removes itself first, then replays mLevel, advances, or returns to the challenge
	 * list.
	 */
	private void onButtonClick( ButtonSprite btnSprite) {
		if ( btnSprite.getTag() == TAG_BTN_SHARE)
			return;
		removeSelf();
		if (btnSprite.getTag() == TAG_BTN_REPLAY) {
			EventTracker.trackEventById(R.string.umid_clk_challenge_replay);
			PandaScene.getInstance().removeFrontLayer();
			((StudyModuleBackgroundLayer) PandaScene.getInstance()
					.getBackgroundLayer()).challengeStart(mLevel);
		} else if (btnSprite.getTag() == TAG_BTN_NEXT) {
			EventTracker.trackEventById(R.string.umid_clk_challenge_next);
			mLevel++;
			// Next is allowed only within the level count and at most one level past the played
			// count. Example with 10 levels and 3 played: from level 4, mLevel becomes 5 > 4, so
			// the keep-working tip shows. From level 10, mLevel becomes 11 > 10, so the
			// all-finished tip shows.
			if (mLevel <= PlatformHub.getGameProgress().getLevelCount(mDataModel)
					&& mLevel <= PlatformHub.getGameProgress().getPlays(mDataModel) + 1) {				
				PandaScene.getInstance().removeFrontLayer();
				((StudyModuleBackgroundLayer) PandaScene.getInstance()
						.getBackgroundLayer()).challengeStart(mLevel);
			} else {
				if (mLevel> PlatformHub.getGameProgress().getLevelCount(mDataModel)) {
					PandaScene.getInstance().getTouchLayer().popText(
							R.string.score_tip_finishall);
					((StudyModuleBackgroundLayer) PandaScene.getInstance()
							.getBackgroundLayer()).setChallengeView();

				} else {
					PandaScene.getInstance().getTouchLayer().popText(
							R.string.score_tip_hardwork);
					((StudyModuleBackgroundLayer) PandaScene.getInstance()
							.getBackgroundLayer()).setChallengeView();
				}
			}
		} else {
			EventTracker.trackEventById(R.string.umid_clk_challenge_select);
			((StudyModuleBackgroundLayer) PandaScene.getInstance()
					.getBackgroundLayer()).setChallengeView();
		}
	}
	
	@Override
	public boolean ccKeyUp(int keyCode, KeyEvent event) {
		// The back key opens the challenge list and is consumed; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			((StudyModuleBackgroundLayer) PandaScene.getInstance()
					.getBackgroundLayer()).setChallengeView();
			return true;
		}
		return super.ccKeyUp(keyCode, event);
	}



	public static final String IMG_MENU_DEFAULT = "skin/challenge/result_menu.png";
	public static final String IMG_MENU_PRESS = "skin/challenge/result_menu_p.png";
	
	public static final String IMG_NEXT_DEFAULT = "skin/challenge/result_next.png";
	public static final String IMG_NEXT_PRESS = "skin/challenge/result_next_p.png";
	
	public static final String IMG_REPLAY_DEFAULT = "skin/challenge/result_replay.png";
	public static final String IMG_REPLAY_PRESS = "skin/challenge/result_replay_p.png";
	
	public static final String IMG_SHARE_DEFAULT = "skin/challenge/game_share.png";
	public static final String IMG_SHARE_PRESS = "skin/challenge/game_share_p.png";
	
	public static final String IMG_STAR_ONE = "skin/challenge/result_star01.png";
	public static final String IMG_STAR_TWO = "skin/challenge/result_star02.png";
	
	public static final String IMG_BACKGROUND = "skin/challenge/congratulation_bg.png";
	
	public static final String IMG_CELEBRATE_RESULT_ONE= "skin/challenge/result_01.png";
	public static final String IMG_CELEBRATE_RESULT_TWO= "skin/challenge/result_02.png";
	public static final String IMG_CELEBRATE_RESULT_THREE= "skin/challenge/result_03.png";
	public static final String IMG_CELEBRATE_RESULT_FOUR= "skin/challenge/result_04.png";


	/**
	 * Layer child tags: banner 1, emitter 2, slots 3 to 5, flying star 6, score labels 7 and 8,
	 * button menu 9, back button 11.
	 */
	public static final int TAG_CELEBRATE_TEXT = 1;
	public static final int TAG_STAR_ONE = TAG_CELEBRATE_TEXT + 2;
	public static final int TAG_STAR_TWO = TAG_STAR_ONE + 1;
	public static final int TAG_STAR_THREE = TAG_STAR_ONE + 2;
	public static final int TAG_LABEL_LOCAL = TAG_CELEBRATE_TEXT + 6;
	public static final int TAG_LABEL_ALL = TAG_LABEL_LOCAL + 1;
	public static final int TAG_MENU = TAG_LABEL_ALL + 1;
	public static final int TAG_STAR_RESULT = TAG_STAR_ONE + 3;
	public static final int TAG_PARTICLE_EMISS= TAG_CELEBRATE_TEXT + 1;

	/**
	 * Button tags are read from the pressed button in onButtonClick.
	 */
	private static final int TAG_BTN_REPLAY = 1;
	private static final int TAG_BTN_NEXT = TAG_BTN_REPLAY + 1;
	private static final int TAG_BTN_MENU = TAG_BTN_NEXT + 1;
	private static final float COME_TIME = 0.5f;
	private static final float PARTICLE_TIME = 0.5f;
	private static final float MOVE_TIME = 0.05f;
	private static final int TAG_BTN_SHARE = TAG_BTN_MENU + 1;
	private static final int TAG_BTN_BACK = TAG_LABEL_ALL + 3;

	/**
	 * Tag of the slot the flying star is heading for; it advances by one per star.
	 */
	private int mCurStarTag = TAG_STAR_ONE;
	private int mScore;
	private int mLevel;
	/**
	 * Stars still to animate after the current one; it is decremented as each flight starts.
	 */
	private int mStarCount;
	CCSprite mResultTitleSprite;
	
	private CCSprite mCongratulationSprite;

	private CCMenu mBackSprite;
	private CCMenu mShareSprite;
	private int mDensity = 0;
	private CCTextureCache mTextureCache;
	/**
	 * Star count as text, sent when sharing.
	 */
	private String mStrarNum="0";

}
