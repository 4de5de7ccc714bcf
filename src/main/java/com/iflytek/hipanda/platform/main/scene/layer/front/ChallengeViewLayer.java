/*
 * Builds the challenge screen: a fixed backdrop with home and share buttons, a two-part title
 * showing the player's ratio, and a vertically scrolled three-column grid of level buttons. The
 * constructor lays out the static sprites, then reads the level list of data module 1 and calls
 * updateView. updateView turns the game progress into a star count per played level, rebuilds the
 * grid and refreshes the title. Played levels and the next one start a challenge through
 * ClickCallback when the network is up. Later levels are locked and shake through
 * CannotClickCallback.
 */
package com.iflytek.hipanda.platform.main.scene.layer.front;

import android.view.KeyEvent;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.platform.PlatformHub;
import com.iflytek.hipanda.platform.common.core.GameProgress;
import com.iflytek.hipanda.platform.common.data.LevelInfoList;
import com.iflytek.hipanda.platform.common.util.io.EventTracker;
import com.iflytek.hipanda.platform.common.util.io.FileUtil;
import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;
import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.platform.main.component.SpriteUtil;
import com.iflytek.hipanda.platform.main.component.SpriteUtil.SpritePosition;
import com.iflytek.hipanda.platform.main.control.ButtonSprite;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.FrontLayer;
import com.iflytek.hipanda.platform.main.scene.layer.TouchLayer;
import com.iflytek.hipanda.platform.main.scene.layer.background.StudyModuleBackgroundLayer;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCShake;
import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class ChallengeViewLayer extends FrontLayer {
    private final String SkinFolder = "skin/challenge/";

    private CCTextureCache mTextureCache;

    public static final String IMG_SHARE_DEFAULT = "skin/challenge/game_share.png";
    public static final String IMG_SHARE_PRESS = "skin/challenge/game_share_p.png";

    private static final int TAG_BG_CHALLENGE = 0;
    private static final int TAG_BTN_HOME = 1;
    private static final int TAG_VIEW_SCROLL = 2;
    private static final int TAG_BTN_PANDA = 2;
    private static final int TAG_BTN_SHARE = 3;
    private static final int TAG_TITLE_ONE = 3;
    private static final int TAG_TITLE_TWO = 4;

    private static final String IMG_LEVEL = "skin/challenge/level.png";
    private static final String IMG_LOSE = "skin/challenge/lose.png";
    private static final String IMG_LEVEL_NUMBER = "skin/challenge/level_number.png";

    private static final String IMG_ARRAY_STAR[] = {"skin/challenge/star01.png", "skin/challenge/star02.png",
            "skin/challenge/star03.png", "skin/challenge/star04.png"};
    private LevelInfoList mLevelInfoList;
    private CCMenu mShareSprite;
    private CCMenu mHomeSprite;
    private CCMenu mMenu;
    private CCSprite mBackground;
    private CCScrollView scrollView;
    private TouchLayer mTouch;
    private int mCount = 0;
    /**
     * Data module index passed to getModal and to every GameProgress query; the constructor sets
     * it to 1 before any of them run.
     */
    private int mDataModal = 2;
    /**
     * Height of one grid row, 1.5 times the width of the level button image; initView sets it, and
     * it must be set before updateLevelBtn sizes the scroll content.
     */
    private float oneLineHeight;

    private CGSize mWinsize = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();

    /**
     * Level buttons in grid order, so index i is level i + 1; cleared and refilled on each
     * updateLevelBtn call.
     */
    private ArrayList<ButtonSprite> mGameList = new ArrayList<ButtonSprite>();

    public ChallengeViewLayer() {
        mTextureCache = CCTextureCache.sharedTextureCache();
        mDataModal = 1;
        initBackground();
        initHome();
        initShare();
        // Must come after initBackground, since updateView writes the title labels and fills the
        // scroll view that initBackground creates.
        mLevelInfoList = PlatformHub.getInstance().getModal(mDataModal).getGameProc().getLevelInfo();
        updateView(mLevelInfoList);
        setIsKeyEnabled(true);
    }

    private void initHome() {
        mHomeSprite = SpriteUtil.initMenuSprite(this,
                mHomeSprite, "skin/default/", new String[]{"btn_home.png", "btn_home_p.png"},
                new SpritePosition(0.95f, 0, 1, 1),
                3, TAG_BTN_HOME, "onClickHome");
    }

    /**
     * Stops the tip player, logs the tap and asks the scene to confirm leaving for the home page;
     * the cast requires the background layer to be a StudyModuleBackgroundLayer.
     */
    public void onClickHome(Object N, Object obj) {
        ((StudyModuleBackgroundLayer) PandaScene.getInstance().getBackgroundLayer()).stopTipPlayer();
        EventTracker.trackEventById(R.string.umid_clk_back2main);
        PandaScene.getInstance().prepareToExit("返回到主页吗?");
    }

    /**
     * Returns true for every tap, reporting it as handled by this layer.
     */
    @Override
    public boolean onSingleClick(float xloc, float yloc) {
        return true;
    }

    private void initBackground() {
        CCSprite bgSprite = new CCSprite("skin/challenge/poetry.png");
        bgSprite.setScaleX(FlashShapeInfo.Scale_x);
        bgSprite.setScaleY(FlashShapeInfo.Scale_y);
        bgSprite.setAnchorPoint(0.5f, 0.5f);
        bgSprite.setPosition(mWinsize.getWidth() * 0.5f, mWinsize.getHeight() * 0.95f);
        addChild(bgSprite, 1);
        CCSprite laneSprite = new CCSprite("skin/challenge/lane.png");
        laneSprite.setScaleX(FlashShapeInfo.Scale_x);
        laneSprite.setScaleY(FlashShapeInfo.Scale_y);
        laneSprite.setAnchorPoint(0.5f, 0.5f);
        laneSprite.setPosition(mWinsize.width * 0.5f, mWinsize.getHeight() * 0.18f);
        addChild(laneSprite, 7);
        addPkBg();
    }

    private void addPkBg() {
        mBackground = new CCSprite("skin/challenge/pk_bg.png");
        mBackground.setScaleX(FlashShapeInfo.Scale_x);
        mBackground.setScaleY(FlashShapeInfo.Scale_y);
        mBackground.setAnchorPoint(0.5f, 0.5f);
        mBackground.setPosition(mWinsize.getWidth() / 2, mWinsize.getHeight() / 2);
        addChild(mBackground, 1, TAG_BG_CHALLENGE);
        initView();
    }

    private void initView() {
        String you = "你";
        CCLabel yoe = CCLabel.makeLabel(you, "ChallengeView", ScreenUtil.spToPx(15));
        CGSize youSize = yoe.getContentSize();
        // Width of one title glyph as a fraction of the window width, used to shift the number
        // label half a glyph right of the title's centre.
        float youOffest = youSize.width / mWinsize.width;

        addChild(CCLabel.makeLabel("恭喜你超越了", "ChallengeView", ScreenUtil.spToPx(15)), 5, TAG_TITLE_ONE,
                0.45f, 0.77f);
        CCLabel flyLabel = CCLabel.makeLabel("108", "ChallengeView", ScreenUtil.spToPx(15));
        flyLabel.setColor(ccColor3B.ccc3(255, 241, 69));
        addChild(flyLabel, 5, TAG_TITLE_TWO,
                0.45f + youOffest / 2, 0.77f);
        // Overwrites the text of both title labels, so it must follow their creation.
        setTitle(mCount);
        // Loads the level image through the shared texture cache; a 100-pixel-wide image gives
        // 150-pixel rows.
        oneLineHeight = mTextureCache.addImage(IMG_LEVEL, ScreenUtil.fixDensity(240)).getWidth() * 3.0f / 2.0f;
        initScrollView();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        DebugLog.LogD("ChallengeViewLayer", "onEnter");
    }

    /**
     * Add child to layer, placed at the given fractions of the window size.
     */
    private void addChild(CCNode child, int zOrder, int tag, float xScale, float yScale) {
        child.setPosition(mWinsize.width * xScale, mWinsize.height * yScale);
        addChild(child, zOrder, tag);
    }

    /**
     * Rebuilds the level grid: levelCount buttons laid out three per row from the top, where
     * extraStars[i] holds the stars of level i + 1 for each level that has an entry.
     */
    private void updateLevelBtn(int levelCount, int[] extraStars) {
        if (scrollView == null) {
            initScrollView();
        }

        if (mMenu == null) {
            // Fully transparent menu placed at the container origin, so the button positions below
            // are content coordinates of the scroll view.
            org.cocos2d.types.ccColor4B menuRect = new org.cocos2d.types.ccColor4B(0, 0, 0, 0);
            mMenu = new CCMenu(menuRect);
            mMenu.setPosition(0, 0);
            scrollView.addChild(mMenu);
        }
        // Clearing both the menu and mGameList keeps list index i in step with the tag i + 1 used
        // below.
        mMenu.removeAllChildren(true);

        mGameList.clear();

        int extraStarsLen = extraStars.length;
        // Row count is levelCount divided by 3, rounded up: 7 levels give 2 + 1 = 3 rows; 0 levels
        // give 0 rows and an empty content area.
        int maxLine = levelCount / 3 + (levelCount % 3 == 0 ? 0 : 1);
        scrollView.setContentSize(CGSize.make(mWinsize.width * 3 / 4, maxLine * oneLineHeight));
        // Scrolls to the container's minimum y offset, which lines the top of the content up with
        // the top of the view so the first row is visible.
        scrollView.setContentOffset(org.cocos2d.types.CGPoint.ccp(0, scrollView.minContainerOffset().y), false);
        float width = scrollView.getContentSize().width;
        float height = scrollView.getContentSize().height;
        // Column centres at 3/16, 1/2 and 13/16 of the content width.
        float a = width * 3 / 16;
        float b = width / 2;
        float c = width * 13 / 16;

        // The first row's centre sits half a row below the top; with 3 rows of 150, rows land at
        // 375, 225 and 75.
        float line2Height = height - oneLineHeight / 2;
        for (int i = 0; i < levelCount; i++) {
            float xLine = 0;
            if (i % 3 == 0) {
                xLine = a;
            } else if (i % 3 == 1) {
                xLine = b;
            } else {
                xLine = c;
            }

            // The first level without a score is playable and shows no stars; later ones are locked.
            if (i == extraStarsLen) {
                mGameList.add(ButtonSprite.createSprite(IMG_LEVEL, IMG_LEVEL, IMG_LOSE, xLine, line2Height, this, "ClickCallback"));
                // Tag i + 1 is the 1-based level number that ClickCallback reads back.
                mMenu.addChild(mGameList.get(i), 0, i + 1);
                createButtonBg(0, i);
            } else if (i < extraStarsLen) {
                mGameList.add(ButtonSprite.createSprite(IMG_LEVEL, IMG_LEVEL, IMG_LOSE, xLine, line2Height, this, "ClickCallback"));
                mMenu.addChild(mGameList.get(i), 0, i + 1);
                createButtonBg(extraStars[i], i);
            } else {
                mGameList.add(ButtonSprite.createSprite(IMG_LOSE, IMG_LOSE, IMG_LOSE, xLine, line2Height, this, "CannotClickCallback"));
                mMenu.addChild(mGameList.get(i), 0, i + 1);
            }


            // Only the third column ends a row and moves the y position down one row height.
            if (xLine == c) {
                line2Height -= oneLineHeight;
            }
        }
    }

    /**
     * Adds the star image for level and the 1-based number to the button at 0-based index number,
     * and enables it.
     */
    private void createButtonBg(int level, int number) {
        int starlevel = level;
        CCSprite star = null;
        star = CCSprite.sprite(mTextureCache.addImage(IMG_ARRAY_STAR[starlevel], ScreenUtil.fixDensity(240)));
        star.setPosition(mGameList.get(number).getContentSize().width / 2, mGameList.get(number).getContentSize().height / 10);
        mGameList.get(number).addChild(star);

        mGameList.get(number).setIsEnabled(true);
        // Digit atlas of 32 by 45 glyphs starting at '0'; its initial text is replaced by
        // setString below.
        CCLabelAtlas labelAtlas = CCLabelAtlas.label("0123456789", IMG_LEVEL_NUMBER, 32, 45, '0');
        // From level 10 on (number 9 gives 10 / 10 = 1) the number is drawn at 0.8 of the usual
        // scale so two digits fit the button.
        if (((number + 1) / 10) > 0) {
            labelAtlas.setScale(ScreenUtil.density / 1.6f * 0.8f);
        } else {
            labelAtlas.setScale(ScreenUtil.density / 1.6f);
        }
        labelAtlas.setAnchorPoint(0.5f, 0.5f);
        labelAtlas.setPosition(mGameList.get(number).getContentSize().width / 2, mGameList.get(number).getContentSize().height / 2);
        labelAtlas.setString(Integer.toString(number + 1));
        mGameList.get(number).addChild(labelAtlas);
    }

    /**
     * Collects getMaxStarNum for levels 1 to total into a 0-based array, so array[0] is level 1; a
     * total of 0 gives an empty array.
     */
    public int[] calculateStars(int total, LevelInfoList levelInfoList) {
        int array[] = new int[total];
        for (int i = 1; i <= total; i++) {
            int star = levelInfoList.getLevelInfo(i).getMaxStarNum();
            array[i - 1] = star;
        }
        return array;
    }

    public void updateView(LevelInfoList levelInfoList) {
        if (levelInfoList != null) {
            GameProgress gameProgress = PlatformHub.getGameProgress();
            // The array length is the getPlays count, which decides how many levels count as
            // played and which one is the next playable.
            int[] extraStars = calculateStars(gameProgress.getPlays(mDataModal), levelInfoList);
            updateLevelBtn(gameProgress.getLevelCount(mDataModal), extraStars);
            // Keeps the ratio for the title and for onClickShare.
            mRation = gameProgress.getRatio(mDataModal);
            setTitle(mRation);
        }
    }

    /**
     * Logs the tap, stops the tip player and shares the current ratio string; until updateView has
     * run with a list, mRation is null.
     */
    public void onClickShare(Object N, Object obj) {
        EventTracker.trackEventById(R.string.umid_clk_challenge_share);
        ((StudyModuleBackgroundLayer) PandaScene.getInstance().getBackgroundLayer()).stopTipPlayer();
        PandaScene.getInstance().sharePanda(mRation, "Game");
    }

    String mRation;

    /**
     * Add share CCMenu to ChallengeLayer, click this menu will respond
     * onClickShare().
     */
    private void initShare() {
        // Panda sprite beside the lane, drawn above the grid at the same z-order as the share
        // button.
        CCSprite mo = new CCSprite("skin/challenge/xiongbao.png");
        mo.setScaleX(FlashShapeInfo.Scale_x);
        mo.setScaleY(FlashShapeInfo.Scale_y);
        mo.setAnchorPoint(0.5f, 0.5f);
        mo.setPosition(mWinsize.width * 0.15f, mWinsize.getHeight() * 0.14f);
        addChild(mo, 8, TAG_BTN_PANDA);
        mShareSprite = SpriteUtil.initMenuSprite(this, mShareSprite, SkinFolder,
                new String[]{"game_share.png", "game_share_p.png"},
                new SpritePosition(0.4f, 0.95f, 1, 1), 8, TAG_BTN_SHARE, "onClickShare");
        mShareSprite.setScale(0.8f);
    }

    private void initScrollView() {
        // Created with zero size; updateLevelBtn sets the content size once the row count is
        // known.
        scrollView = CCScrollView.view(CGSize.zero());
        scrollView.bounces = true;
        scrollView.setClipToBounds(true);
        scrollView.direction = 2;
        // The visible window is three quarters of the screen width and 33/64 of its height, placed
        // at 7/64 and 14/64 of the window.
        scrollView.setViewSize(CGSize.make(mWinsize.getWidth() * 3 / 4, mWinsize.getHeight() * 33 / 64));
        addChild(scrollView, 7, TAG_VIEW_SCROLL,
                7f / 64, 14f / 64);
    }

    /**
     * The sender's tag is the 1-based level number. Without a network connection it shows a retry
     * message through the scene's touch layer, fetched once and cached in mTouch. Otherwise it
     * removes this front layer and starts that level's challenge.
     */
    public void ClickCallback(Object N, Object obj) {
        int which = ((ButtonSprite) N).getTag();
        if (!FileUtil.isNetworkAvailable(org.cocos2d.nodes.CCDirector.theApp)) {
            String str = org.cocos2d.nodes.CCDirector.theApp.getResources().getString(R.string.error_net_tryagain);
            if (mTouch == null) {
                mTouch = PandaScene.getInstance().getTouchLayer();
            }
            mTouch.popText(str);
        } else {
            PandaScene.getInstance().removeFrontLayer();
            ((StudyModuleBackgroundLayer) PandaScene.getInstance().getBackgroundLayer()).challengeStart(which);
        }
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    public void CannotClickCallback(Object N, Object obj) {
        // A null sender does nothing.
        if (N != null) {
            // Before shaking the tapped button, cleanup on every level button stops their running
            // actions, so shakes from earlier taps do not stack.
            CCShake shake = CCShake.action(1, 10, 10);
            for (ButtonSprite buttonSprite : mGameList) {
                buttonSprite.cleanup();
            }
            ((ButtonSprite) N).runAction(shake);
            if (mTouch == null) {
                mTouch = PandaScene.getInstance().getTouchLayer();
            }
            mTouch.popText("此关卡未解锁！");
        }
    }

    /**
     * Splits the score_pk_number text at its first 'x' and fills the gap with 2 * digits + 2
     * spaces, leaving room for the separate number label; count 85 gives 6 spaces. The text must
     * contain an 'x', otherwise substring(0, -1) throws.
     */
    public void setTitle(int count) {
        String message = ((PandaMain) org.cocos2d.nodes.CCDirector.sharedDirector().theApp).getResources().getString(R.string.score_pk_number);
        String separator = message.substring(0, message.indexOf('x'));
        String number = String.valueOf(count);
        for (int i = 0; i < number.length() * 2 + 2; i++) {
            separator += " ";
        }
        separator += message.substring(message.indexOf('x') + 1);

        ((CCLabel) getChildByTag(TAG_TITLE_ONE)).setString(separator);
        ((CCLabel) getChildByTag(TAG_TITLE_TWO)).setString(number);
    }

    /**
     * Same layout as the int version, for a ratio already formatted as text; a null count becomes
     * the string "null".
     */
    public void setTitle(String count) {
        String message = ((PandaMain) org.cocos2d.nodes.CCDirector.sharedDirector().theApp).getResources().getString(R.string.score_pk_number);
        String separator = message.substring(0, message.indexOf('x'));
        String number = String.valueOf(count);
        for (int i = 0; i < number.length() * 2 + 2; i++) {
            separator += " ";
        }
        separator += message.substring(message.indexOf('x') + 1);

        ((CCLabel) getChildByTag(TAG_TITLE_ONE)).setString(separator);
        ((CCLabel) getChildByTag(TAG_TITLE_TWO)).setString(number);
    }

    /**
     * The back key asks to confirm returning home only when the background is a
     * StudyModuleBackgroundLayer, but it is reported handled either way; other keys go to the
     * parent class.
     */
    @Override
    public boolean ccKeyUp(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (PandaScene.getInstance().getBackgroundLayer() instanceof StudyModuleBackgroundLayer) {
                    ((StudyModuleBackgroundLayer) PandaScene.getInstance().getBackgroundLayer()).stopTipPlayer();
                    PandaScene.getInstance().prepareToExit("返回到主页吗?");
                }
                flag = true;
                break;
            default:
                flag = super.ccKeyUp(keyCode, event);
                break;
        }
        return flag;
    }
}
