/*
 * Shows a cocos2d panel of level buttons for one subject, chosen by the data modal (2, 3 or 1 per
 * updateView). The constructor builds the fixed parts, and onEnter fills the title, background and
 * level grid from PandaApp data. A passed level shows its star image, the first unpassed level is
 * open, and later levels are locked and only shake. Picking an open level removes this layer and
 * adds a MatchView to the subject scene. Closing by button or back key removes the layer, and
 * onExit restores the panda's idle animation and re-enables the game scene.
 */
package com.iflytek.hipanda.subject.score;

import android.util.Log;
import android.view.KeyEvent;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.SubjectScene;
import com.iflytek.hipanda.game.data.CoinChangeInfo;
import com.iflytek.hipanda.game.data.LevelInfoList;
import com.iflytek.hipanda.platform.main.control.ButtonSprite;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.Panda.PandaState;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.hipanda.util.common.ToastHelper;
import com.iflytek.msc.d.f;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCShake;
import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class ChallengeView extends CCViewLayer {

	public static final String TAG = "ChallengeView";

	private static final String IMG_MATH = "challenge_img/challenge_math.png";
	private static final String IMG_POERTY = "challenge_img/challenge_poetry.png";
	private static final String IMG_STORY = "challenge_img/challenge_story.png";
	private static final String IMG_LEVEL = "challenge_img/level.png";
	private static final String IMG_LOSE = "challenge_img/lose.png";
	private static final String IMG_LEVEL_NUMBER = "challenge_img/level_number.png";
	private static final String IMG_BACKGROUND_PATH = "challenge_img/pk_bg.png";

	private static final String[] IMG_ARRAY_STAR = new String[] {
			"challenge_img/star01.png", "challenge_img/star02.png",
			"challenge_img/star03.png", "challenge_img/star04.png" };

	private static final String IMG_CLOSE_ONE = "challenge_img/close01.png";
	private static final String IMG_CLOSE_TWO = "challenge_img/close02.png";

	private static final int TAG_TITLE_BACKGROUND = 1;

	private static final int TAG_TITLE_ONE = 3;
	private static final int TAG_TITLE_TWO = 4;
	private static final int TAG_VIEW_SCROLL = 2;

	/**
	 * Subject selector replaced in the constructor; updateView maps 2 to story, 3 to math and any
	 * other value to the poetry image.
	 */
	private int mDataModal = 2;

	private PandaMain mMain = null;

	/**
	 * Count shown by the first setTitle call in initView, before updateView replaces it with the
	 * subject's beat count.
	 */
	private int mCount = 0;

	/**
	 * Level buttons in level order, so index i holds level i + 1; createButtonBg looks buttons up
	 * by this index, and onExit sets the list to null.
	 */
	private ArrayList<ButtonSprite> mGameList = new ArrayList<ButtonSprite>();

	private CCTextureCache mTextureCache = CCTextureCache.sharedTextureCache();

	/**
	 * Vertical pitch of one button row, 1.5 times the width of the level image; set in initView
	 * and needed by updateLevelBtn.
	 */
	private float oneLineHeight;




	/**
	 * mMain must be set before initView, because initView calls setTitle, which reads resources
	 * through mMain.
	 */
	public ChallengeView(float width, float height, int dataModal) {
		super(new ccColor4B(0, 0, 0, 0), width, height);
		setBackground(mTextureCache.addImage(IMG_BACKGROUND_PATH,
				DisplayUtil.dp(240)));
		this.mDataModal = dataModal;
		
		
		mMain = (PandaMain) CCDirector.sharedDirector().theApp;

		initView();
	}

	/**
	 * point is the pressed button's tag, which is the 1-based level number. The mini player and
	 * panda are stopped before the MatchView is added to the subject scene at z 13 with tag 19.
	 */
	private void LoadMatchView(int point) {
		mMain.gameScene.getMainLayer().getSubjectScene()
				.showMiniPlayer(false);
		mMain.gameScene.getMainLayer().getSubjectScene()
				.stopPlay();
		Panda.getPanda().stopAllActions(false);
		Panda.getPanda().doSomeThing(17, 1, false);

		MatchView view = new MatchView(mDataModal, point);
		
		mMain.gameScene.getMainLayer().getSubjectScene()
		.addChild(view, 13, 19);
	}

	/**
	 * type indexes IMG_ARRAY_STAR, so it must be 0 to 3. It places the star image near the
	 * button's bottom and a centred number label showing point + 1, and enables the button.
	 */
	private void createButtonBg(int type, int point) {
		String url = IMG_ARRAY_STAR[type];
		CCSprite sprite = CCSprite.sprite(mTextureCache
				.addImage(url, DisplayUtil.dp(240)));
		sprite.setPosition(mGameList.get(point).getContentSize().width / 2,
				mGameList.get(point).getContentSize().height / 10);
		mGameList.get(point).addChild(sprite);
		mGameList.get(point).setIsEnabled(true);
		CCLabelAtlas numLabel = CCLabelAtlas.label("0123456789",
				IMG_LEVEL_NUMBER, 32, 45, '0');
		// Two-digit level numbers are shrunk to fit: point 9 shows 10, and 10 / 10 = 1 selects the
		// 0.8 scale, while point 8 shows 9 at full scale.
		if (((point + 1) / 10) > 0) {
			numLabel.setScale(0.8f * (DisplayUtil.scale / 1.6f));
		} else {
			numLabel.setScale((DisplayUtil.scale / 1.6f));
		}
		numLabel.setAnchorPoint(0.5f, 0.5f);

		numLabel.setPosition(mGameList.get(point).getContentSize().width / 2,
				mGameList.get(point).getContentSize().height / 2);
		numLabel.setString(Integer.toString(point + 1));
		mGameList.get(point).addChild(numLabel);
	}

	private void initView() {

		CCSprite bgSprite = CCSprite.sprite(mTextureCache.addImage(IMG_STORY,
				DisplayUtil.dp(240)));
		addChild(bgSprite, 1, TAG_TITLE_BACKGROUND, 0.95f / 2, 476f / 512);
		
		// Width of one character, used to offset the count label just right of where the title's
		// gap starts.
		float ChalWidth = CCLabel.makeLabel("你", TAG,
				DisplayUtil.sp(15)).getContentSize().width;
		
		CCLabel title = CCLabel.makeLabel("恭喜你超越了", TAG,
				DisplayUtil.sp(15));
		addChild(title, 1, TAG_TITLE_ONE, 0.45F, 0.805f);

		CCLabel titlePeopleCount = CCLabel.makeLabel("108",
				TAG, DisplayUtil.sp(15));
		titlePeopleCount.setColor(ccColor3B.ccc3(255, 241, 69));
		addChild(titlePeopleCount, 1, TAG_TITLE_TWO,
				0.45F + (float) (float)(ChalWidth/getWidth())/2, 0.805F);
		
		// The labels for tags TAG_TITLE_ONE and TAG_TITLE_TWO must already be added, since
		// setTitle looks them up by tag.
		setTitle(mCount);

		ccColor4B rect = new ccColor4B(0, 0, 0, 0); 
		CCMenu menu = new CCMenu(rect);
		menu.setPosition(0, 0);
		ButtonSprite menuItem = ButtonSprite.createSprite(IMG_CLOSE_ONE,
				IMG_CLOSE_TWO, IMG_CLOSE_TWO, getWidth() * 465F / 512,
				getHeight() * 463F / 512, this, "CloseCallback");
		menu.addChild(menuItem);

		addChild(menu);

		// Loading the level image here also caches it for the buttons made later in
		// updateLevelBtn.
		oneLineHeight = (float) (mTextureCache.addImage(IMG_LEVEL,DisplayUtil.dp(240)).getWidth() * 3)/2;

		// The scroll view gets its real view size on the next lines; its content size is set later
		// from the level count in updateLevelBtn.
		CCScrollView scrollView = CCScrollView.view(CGSize.zero());
		scrollView.bounces = true;
		scrollView.setClipToBounds(true);
		scrollView.direction = 2;
		scrollView.setViewSize(CGSize.make(getWidth() * 3F / 4, getHeight() * 43f / 64));
		addChild(scrollView, 1, TAG_VIEW_SCROLL, (float) (56f / 512), (float) (48f / 512));

	

		final CGSize s = CCDirector.sharedDirector().winSize();
		// Centres the layer in the window.
		setPosition(s.width / 2 - getWidth() / 2, s.height / 2 - getHeight() / 2);
		setIsKeyEnabled(true);
	}
	
	/**
	 * Removes only the first MatchView found among the subject scene's children.
	 */
	private void removeMatchView() {
		for (CCNode view : mMain.gameScene.getMainLayer().getSubjectScene()
				.getChildren()) {
			if (view != null && MatchView.class.isInstance(view)) {
				view.removeSelf();
				break;
			}

		}
	}

	/**
	 * Rows are textCount / 3 rounded up; for example 7 levels gives 2 + 1 = 3 rows, and content
	 * height is 3 * oneLineHeight. Buttons fill columns at 3/16, 1/2 and 13/16 of the width,
	 * starting half a row below the content top.
	 */
	private void updateLevelBtn(int textCount, int[] star) {

		ccColor4B rect = new ccColor4B(0, 0, 0, 0); 

		CCMenu menu = new CCMenu(rect);
		menu.setPosition(0, 0);
		CCScrollView scrollView = (CCScrollView) getChildByTag(TAG_VIEW_SCROLL);
		scrollView.addChild(menu);
		int length = star.length;

		int line = (textCount / 3) + (textCount % 3 == 0 ? 0 : 1);
		f.a(TAG, "lineNum = " + line);
		((CCScrollView) getChildByTag(2)).setContentSize(CGSize.make(getWidth() * 3F / 4,
				(float) (line * this.oneLineHeight)));
		((CCScrollView) getChildByTag(2))
				.setContentOffset(
						org.cocos2d.types.CGPoint.ccp(0, ((CCScrollView) getChildByTag(2)).minContainerOffset().y),
						false);
		float viewWidth = scrollView.getContentSize().width;
		float viewHeight = scrollView.getContentSize().height;
		float x = (float) 0;
		float left = (float) 3 * viewWidth / 16;
		float mid = (float) viewWidth / 2;
		float right = (float) 13 * viewWidth / 16;
		float top = (float) viewHeight - this.oneLineHeight / 2;

		// three buttons per row: passed levels show stars, the next one is open, the rest are locked
		for (int i = 0; i < textCount; i++) {
			if (i % 3 == 0) {
				x = left;
			} else if (i % 3 == 1) {
				x = mid;
			} else {
				x = right;
			}
			// With star.length 4 and textCount 7, buttons 0 to 3 show their stars, button 4 is the
			// open next level with star image 0, and buttons 5 and 6 are locked.
			if (i == length) {
				mGameList.add((ButtonSprite) ButtonSprite.createSprite(
						IMG_LEVEL, IMG_LEVEL, IMG_LOSE, x, top, this,
						"ClickCallback"));
				// Tag i + 1 is the level number that ClickCallback reads back.
				menu.addChild(mGameList.get(i), 0, i + 1);
				createButtonBg(0, i);

			} else if (i < length) {
				mGameList.add(ButtonSprite.createSprite(IMG_LEVEL,
						IMG_LEVEL, IMG_LOSE, x, top, this,
						"ClickCallback"));
				menu.addChild(mGameList.get(i), 0, i + 1);
				createButtonBg(star[i], i);
			} else {
				mGameList.add((ButtonSprite) ButtonSprite.createSprite(
						IMG_LOSE, IMG_LOSE, IMG_LOSE, x, top, this,
						"ClickCallback2"));
				menu.addChild(mGameList.get(i), 0, i + 1);
			}
			// Moving down a row only after the right column keeps three buttons per row.
			if (x == right) {
				top -= this.oneLineHeight;
			}

		}

	}

	/**
	 * removeSelf runs first, so this layer's onExit happens before the match view is loaded.
	 */
	public void ClickCallback(Object senderButton, Object string) {
		ToastHelper.show(ToastHelper.soundName(mDataModal),
				R.string.str_score_pk);
		ButtonSprite sprite = (ButtonSprite) senderButton;
		int index = (int) sprite.getTag();
		removeSelf();
		LoadMatchView(index);
	}

	/**
	 * Calls cleanup on every level button, then shakes the pressed locked button for one second
	 * and shows a message that the level is not unlocked.
	 */
	public void ClickCallback2(Object senderButton, Object string) {
		CCShake moveUp = CCShake.action(1, 10, 10);
		for (ButtonSprite button : mGameList) {
			button.cleanup();
		}
		ButtonSprite sprite = (ButtonSprite) senderButton;
		sprite.runAction(moveUp);
		GameScene.getScene().getTouchLayer().popText("此关卡未解锁！");
	}

	public void CloseCallback(Object senderButton, Object string) {
		removeSelf();
	}

	/**
	 * Levels are numbered from 1, so times[0] is level 1's maximum stars; textAmount 0 gives an
	 * empty array. The values index the star images, so they are expected to lie in 0 to 3.
	 */
	public int[] calculateStars(int textAmount, LevelInfoList levelInfoList) {

		int[] times = new int[textAmount];
		for (int index = 1; index <= textAmount; index++) {
			times[index - 1] = levelInfoList.getLevelInfo(index).getMaxStarNum();
		}
		return times;

	}

	/**
	 * Back closes the panel; other keys fall through to the superclass. Key events arrive because
	 * initView enables keys.
	 */
	@Override
	public boolean ccKeyUp(int aKeyCode, KeyEvent aEvent) {
		switch (aKeyCode) {
		case KeyEvent.KEYCODE_BACK:

			removeSelf();
			return true;
		}
		return super.ccKeyUp(aKeyCode, aEvent);
	}

	public boolean getVisibility() {
		return getVisible();
	}

	/**
	 * Any leftover MatchView is removed and the game scene is disabled while the panel is open.
	 * Level data is reloaded from PandaApp on every entry.
	 */
	@Override
	public void onEnter() {
		Log.d(TAG, "onEnter");
		ToastHelper.show(ToastHelper.soundName(mDataModal),
				R.string.str_score_pk_bgm);
		
		// 移除match view
		removeMatchView();

		
		GameScene.getScene().setEnable(false);
		setIsTouchEnabled(true);

		PandaApp app = PandaApp.getInstance(mMain);

		LevelInfoList levelInfoList = app.getSubjectData(mDataModal)
				.getLevelData().getLevelInfoList();
		updateView(levelInfoList);

		super.onEnter();
	}

	/**
	 * The parent must be a SubjectScene, as the cast assumes, to get the idle animation id. The
	 * game scene is re-enabled only after the superclass exit.
	 */
	@Override
	public void onExit() {
		Log.d(TAG, "onExit");

		ToastHelper.show(ToastHelper.soundName(mDataModal),
				R.string.str_score_mode_close);
		Panda.getPanda().stopAllActions();
		int StateId = ((SubjectScene) getParent())
				.getAnimationIdByState(PandaState.STATE_FREE);
		Panda.getPanda().doSomeThing(StateId, 1, false, true, null);

		CCTextureCache.sharedTextureCache().removeTexture(bkSprite_.getTexture());
		bkSprite_ = null;
		
		mGameList = null;

		removeAllChildren(true);

		super.onExit();
		GameScene.getScene().setEnable(true);

	}

	/**
	 * The title resource must contain an 'x', which is replaced with 2 * digits + 2 spaces; for
	 * 108 that is 8 spaces. The count is drawn by the separate yellow label placed over that gap.
	 */
	public void setTitle(int titlePeopleCount) {

		String title = mMain.getResources().getString(R.string.sc_over_toast_rank_2);

		// 'x' in the text marks where the count label is placed
		int x_index = title.indexOf('x');
		String str_1 = title.substring(0, x_index);
		String text = String.valueOf(titlePeopleCount);

		for (int i = 0; i < text.length() * 2 + 2; i++) {
			str_1 += " ";
		}

		String str_2 = title.substring(x_index + 1);
		title = str_1 + str_2;
		((CCLabel) getChildByTag(TAG_TITLE_ONE)).setString(title);
		((CCLabel) getChildByTag(TAG_TITLE_TWO)).setString(text);
	}

	/**
	 * Stars come from the passed-level count, and the button total from the subject's level count.
	 * The beat count stays 0 for any modal other than 1, 2 or 3.
	 */
	public void    updateView(LevelInfoList info) {
		CoinChangeInfo coinInfo = PandaApp.getCoinChangeInfo();
		
		int [] star = calculateStars(coinInfo.getPassedLevelCount(mDataModal), info);
		String url = null;
		if (mDataModal==2)
		{
			url = IMG_STORY;
		}
		else if (mDataModal ==3)
		{

			url = IMG_MATH;
		}
		else 
		{  
			url = IMG_POERTY;
		}
		
	((CCSprite) getChildByTag(TAG_TITLE_BACKGROUND)).setTexture(mTextureCache
				.addImage(url, DisplayUtil.dp(240)));
	updateLevelBtn(coinInfo.getLevelCount(mDataModal), star);
		
		int value = 0;
		switch (mDataModal) {

		case 2:
			value = coinInfo.storyBeatCount;
			break;
		case 3:
			value = coinInfo.mathBeatCount;
			break;
		case 1:
			value = coinInfo.poetryBeatCount;
			break;
		}
		setTitle(value);

	}

}
