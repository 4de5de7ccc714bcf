/*
 * Builds the player screen's background layer: a full-screen backdrop, bell and accordion flash
 * sprites that animate when tapped, a back button and a child-lock toggle. While the layer is
 * shown, the panda's gestures and head clicks are off. changePlayAnim matches the panda's
 * animation to the shared PlayController's current item; the constructor and resume call it, and
 * the registered PlayAnimListener is given this layer. onEnter and resume start the sprite
 * animations and pause stops them. onExit sets mExited, so changePlayAnim and the no-argument
 * return do nothing until onEnter clears it. Locking hides the back button and makes ccKeyUp
 * ignore keys.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import android.graphics.Rect;
import android.util.Pair;
import android.view.KeyEvent;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.platform.common.control.PlayController;
import com.iflytek.hipanda.platform.common.data.PlayAnimationItem;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.io.EventTracker;
import com.iflytek.hipanda.platform.common.util.media.LePlayer.PlayState;
import com.iflytek.hipanda.platform.common.util.media.PlayCallback;
import com.iflytek.hipanda.platform.main.component.SpriteUtil;
import com.iflytek.hipanda.platform.main.component.SpriteUtil.SpritePosition;
import com.iflytek.hipanda.platform.main.control.ButtonFlashSprite;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.BackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.front.PlayNoteLayer;
import com.iflytek.hipanda.platform.main.view.Panda;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCSprite;

public class PlayModuleBackgroundLayer extends BackgroundLayer {
    private static final String SKIN_FOLDER = "skin/play/";
    /**
     * The lock and unlock buttons share this position and are shown one at a time.
     */
    SpriteUtil.SpritePosition mLockPos = new SpriteUtil.SpritePosition(1.0f,0.0f,1.0f,1.0f);
    String[] mLockImages = { "childlock_locked.png", "childlock_locked_p.png" };
    String[] mUnlockImages = { "childlock_unlocked.png", "childlock_unlocked_p.png" };
    SpriteUtil.SpritePosition mReturnPos = new SpriteUtil.SpritePosition(0.02f,0.015f,0.0f,1.0f);
    String[] mReturnImages = { "back.png", "back_p.png" };

    /**
     * When set, changePlayAnim reuses its animation id for an item with the same content.
     */
    private Pair<PlayItem, String> mCurrentPlayAnim;

    org.cocos2d.types.CGSize mWinsize = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
    private PlayCallback mPlayListener;
    /**
     * Set in onExit and cleared in onEnter; while true, changePlayAnim and the no-argument
     * returnSpriteOnClick return at once.
     */
    private boolean mExited = false;
    CCMenu mLockSprite;
    CCMenu mUnlockSprite;
    CCMenu mReturnSprite;
    private CCSprite mBackground;

    ButtonFlashSprite mBellSprite;
    Rect mBellRect;
    ButtonFlashSprite mAccordionSprite;
    Rect mAccordionRect;

    /**
     * Animation ids passed to the sprites' runAnimation for the bell and the accordion.
     */
    public static final int bell_action = 309;
    public static final int accordion_action = 308;

    public PlayModuleBackgroundLayer() {
        mPlayListener = new PlayAnimListener(this);

        mBackground = new CCSprite("skin/play/play_bg.png");
        mBackground.setScaleX(FlashShapeInfo.Scale_x);
        mBackground.setScaleY(FlashShapeInfo.Scale_y);
        mBackground.setAnchorPoint(0.5f,0.5f);
        mBackground.setPosition(mWinsize.getWidth()/2.0f, mWinsize.getHeight()/2.0f);
        addChild(mBackground);

        //add bell sprite.
        mBellSprite =
                new ButtonFlashSprite(ButtonFlashSprite.DEFAULT_ANIMATION_FOLDER +
                        ButtonFlashSprite.BELL_FOLDER_PATH);
        mBellSprite.setPosition(SpriteUtil.getSwitchPosition(0.78f * mWinsize.width,  0.85f * mWinsize.height));
        addChild(mBellSprite, 90);
        // Tap area for onSingleClick: 100 by 100 units scaled by FlashShapeInfo.Scale, derived
        // from the sprite by SpriteUtil.getSwitchRect.
        mBellRect = SpriteUtil.getSwitchRect(mBellSprite, 100 * FlashShapeInfo.Scale, 100 * FlashShapeInfo.Scale);

        //add accordion sprite
        mAccordionSprite =
                new ButtonFlashSprite(ButtonFlashSprite.DEFAULT_ANIMATION_FOLDER +
                        ButtonFlashSprite.ACCORDION_FOLDER_PATH);
        mAccordionSprite.setPosition(SpriteUtil.getSwitchPosition(0.05f * mWinsize.width , 0.85f * mWinsize.height));
        addChild(mAccordionSprite, 100);
        mAccordionRect = SpriteUtil.getSwitchRect(mAccordionSprite, 100 * FlashShapeInfo.Scale, 100 * FlashShapeInfo.Scale);

        // Starts unlocked, with the unlocked icon shown and the locked one hidden.
        mLockSprite = SpriteUtil.initMenuSprite(this,mLockSprite,SKIN_FOLDER,mLockImages,
                mLockPos,"lockSpriteOnClick");
        mLockSprite.setVisible(false);
        mUnlockSprite = SpriteUtil.initMenuSprite(this, mUnlockSprite, SKIN_FOLDER, mUnlockImages,
                mLockPos, "unLockSpriteOnClick");
        mUnlockSprite.setVisible(true);
        mReturnSprite = SpriteUtil.initMenuSprite(this,mReturnSprite,SKIN_FOLDER,mReturnImages,
                mReturnPos,"returnSpriteOnClick");

        PlayController handler = PandaScene.getInstance().getPlayer();
        // The panda is synced only when there is a current item. While Playing it gets that item's
        // animation, and while Free the default one through changePlayAnim(null). Any other state,
        // Buffering included, leaves the panda as it is.
        if (handler.getSize() > 0 && null != handler.getCurrentItem()) {
            if (handler.getPlayState() == PlayState.Playing) {
                changePlayAnim(handler.getCurrentItem());
            } else if (handler.getPlayState() != PlayState.Buffering
                    && handler.getPlayState() == PlayState.Free) {
                changePlayAnim(null);
            }
        }

        // Registered after the initial sync, so later player events reach this layer through
        // PlayAnimListener.
        handler.addListener(mPlayListener);

        // back keyEvent
        setIsKeyEnabled(true);
        // Both stay off for as long as this layer is shown; onExit turns them back on.
        PandaScene.getInstance().getPanda().setGestureEnable(false);
        PandaScene.getInstance().getPanda().setHeadClickable(false);

        EventTracker.trackEventById(R.string.umid_clk_Play_PlayerView_enter);
    }

    /**
     * The bell is tested first, so a tap inside both rects only rings the bell. A hit restarts
     * that sprite's animation and logs an analytics event; the method returns true only when one
     * of the two sprites was hit.
     */
    @Override
    public boolean onSingleClick(float x,float y){
        boolean consumed = false;
        if(mBellRect != null && mBellSprite.getVisible()
                && mBellRect.contains((int)x, (int)y)){
            mBellSprite.stopAllActions();
            mBellSprite.runAnimation(bell_action, 1, true, null);
            consumed = true;

            EventTracker.trackEventById(R.string.umid_clk_PlayerView_Rattles);
        }else if(mAccordionRect != null && mAccordionSprite.getVisible() &&
                        mAccordionRect.contains((int)x, (int)y)){
            mAccordionSprite.stopAllActions();
            mAccordionSprite.runAnimation(accordion_action, 1, true, null);
            consumed = true;

            EventTracker.trackEventById(R.string.umid_clk_play_PlayerView_Accordion);
        }

        return consumed;

    }

    /**
     * Plays each visible sprite's animation once with the third argument false, unlike a tap,
     * which passes true; called from onEnter and resume.
     */
    private void runAction(){
        if(null != mBellSprite && mBellSprite.getVisible()){
            mBellSprite.stopAllActions();
            mBellSprite.runAnimation(bell_action, 1, false, null);
        }

        if(null != mAccordionSprite && mAccordionSprite.getVisible()){
            mAccordionSprite.stopAllActions();
            mAccordionSprite.runAnimation(accordion_action, 1, false, null);
        }
    }

    /**
     * Stops both sprites whether visible or not; used by pause.
     */
    private void stopAction(){
        if(null != mBellSprite){
            mBellSprite.stopAllActions();
        }

        if(null != mAccordionSprite){
            mAccordionSprite.stopAllActions();
        }
    }

    /**
     * Back-button menu callback: stops playback, removes the front layer, switches to background
     * layer 1 and starts panda action 17. Unlike the no-argument version, it does not check
     * mExited and logs a different event.
     */
    public void returnSpriteOnClick(Object sender,Object data) {
        EventTracker.trackEventById(R.string.umid_clk_play_PlayerView_BackToPlay);
        PandaScene.getInstance().getPlayer().stop();
        PandaScene.getInstance().removeFrontLayer();
        PandaScene.getInstance().switchBackgroundLayer(1);

        PandaScene.getInstance().getPanda().stopAllActions();
        PandaScene.getInstance().getPanda().doSomeThing(17,-1,false);
    }

    /**
     * Key-driven return used by ccKeyUp; it does nothing once onExit has run.
     */
    public void returnSpriteOnClick(){
        if (mExited) {
            return;
        }
        EventTracker.trackEventById(R.string.umid_clk_play_PlayerView_Back);
        PandaScene.getInstance().getPlayer().stop();
        PandaScene.getInstance().removeFrontLayer();
        PandaScene.getInstance().switchBackgroundLayer(1);

        PandaScene.getInstance().getPanda().stopAllActions();
        PandaScene.getInstance().getPanda().doSomeThing(17,-1,false);
    }

    /**
     * Tapping the locked icon unlocks: the unlocked icon and the back button come back.
     */
    public void lockSpriteOnClick(Object sender,Object data){
        EventTracker.trackEventById(R.string.umid_clk_Play_PlayerView_Lock);
        mLockSprite.setVisible(false);
        mUnlockSprite.setVisible(true);
        mReturnSprite.setVisible(true);
    }

    /**
     * Tapping the unlocked icon locks: only the locked icon stays, and ccKeyUp then sees it
     * visible and ignores keys.
     */
    public void unLockSpriteOnClick(Object sender,Object data){
        EventTracker.trackEventById(R.string.umid_clk_Play_PlayerView_Unlock);
        mLockSprite.setVisible(true);
        mUnlockSprite.setVisible(false);
        mReturnSprite.setVisible(false);
    }

    /**
     * Picks and starts the panda animation for item. Content equal to mCurrentPlayAnim's reuses
     * its id. Otherwise the parent id sets a type: 1001 or 1005 give -2, 1002 or 1006 give -3,
     * 1003 or 1007 give -4, and anything else keeps -2. A random animation of that type is then
     * chosen. A null item, or a type with no animations, falls back to id 101.
     */
    final void changePlayAnim(PlayItem item) {
        Panda panda = PandaScene.getInstance().getPanda();
        if (mExited || null == panda || null == panda.mPlayAnimationProc) {
            return;
        }

        List<PlayAnimationItem> list = panda.mPlayAnimationProc.getItems();
        String animID = "101";
        int type = -2;
        if (null != mCurrentPlayAnim && null != item
                && mCurrentPlayAnim.first.getContent().equals(item.getContent())) {

            DebugLog.LogD("Test", "mCurrentPlayAnim = " + mCurrentPlayAnim.toString());
            animID = mCurrentPlayAnim.second;
        } else {
            if (null != item) {
                if ("1005".equals(item.getParentId()) ||
                        "1001".equals(item.getParentId())) {
                    type = -2;
                } else if ("1006".equals(item.getParentId()) ||
                        "1002".equals(item.getParentId())) {
                    type = -3;
                } else if ("1007".equals(item.getParentId()) ||
                        "1003".equals(item.getParentId())) {
                    type = -4;
                } else if ("1002".equals(item.getParentId())) {
                    final String[] stringArray1 = new String[]{
                            "10001", "10028", "10036", "10052", "10069", "10093", "10124",
                            "10509", "10510", "10511", "10512", "10513", "10514", "10515",
                            "10758", "10764", "10770", "10776", "10783", "10790", "10797",
                            "10924", "10925", "10926", "10927", "10928", "10929", "10930",
                            "10250", "10251", "10253", "10255", "10259", "10260", "10268",
                            "10459", "10460", "10462", "10464", "10468", "10469", "10477",
                            "10645", "10646", "10648", "10650", "10654", "10655", "10663"
                    };
                    for (final String s : stringArray1) {
                        if (item.getSubParentId().equals(s)) {
                            type = -3;
                            break;
                        }
                    }
                    final String[] stringArray2 = new String[]{
                            "10006", "10027", "10034", "10050", "10068", "10091", "10122",
                            "10013", "10030", "10037", "10053", "10071", "10094", "10125",
                            "10008", "10029", "10035", "10051", "10070", "10092", "10123",
                            "10252", "10254", "10257", "10261", "10264", "10461", "10463",
                            "10466", "10470", "10473", "10647", "10649", "10652", "10656",
                            "10659", "10207", "10258", "10265", "10418", "10467", "10474",
                            "10604", "10653", "10660", "10010","10262","10266","10471",
                            "10475","10657","10661"
                    };
                    for (final String s2 : stringArray2) {
                        if (item.getSubParentId().equals(s2)) {
                            type = -2;
                            break;
                        }
                    }
                }

                DebugLog.LogD("Test", "animType 898= " + type);
                List<PlayAnimationItem> itemList =
                        new ArrayList<PlayAnimationItem>();
                for (PlayAnimationItem it : list) {
                    DebugLog.LogD("Test", "item type= " + it.getType());
                    if (it.getType() == type) {
                        itemList.add(it);
                    }
                }

                if (!itemList.isEmpty()) {
                    // Seeded with the current time; with three matching items, randomIndex is 0, 1
                    // or 2.
                    Random r = new Random(new Date().getTime());
                    int randomIndex = r.nextInt(itemList.size());
                    animID = itemList.get(randomIndex).getId();
                }
            }
        }

        //查找这个id 并加载数据
        for (PlayAnimationItem it : list) {
            // Only the first time an id is chosen are its default data, config and shapes loaded
            // from its path; setLoaded stops later calls from loading again. An id not in the list
            // loads nothing.
            if (it.getId().equals(animID) && !it.isLoaded()) {
                panda.loadDefaultAnimalCfg(it.getPath(), "default.dat");
                panda.parseConfig(it.getPath() + "config.cfg");
                panda.LoadShapesInfo(it.getPath(), "shapes.cfg", "shapes");

                it.setLoaded(true);
                break;
            }
        }

        // The id is parsed as an int, so each animation id must be decimal text, or
        // Integer.valueOf throws.
        panda.doSomeThing(Integer.valueOf(animID).intValue(), -1, false,true);

    }

    /**
     * Clears mExited so changePlayAnim works again, starts the sprite animations and puts a
     * PlayNoteLayer in front.
     */
    @Override
    public void onEnter(){
        super.onEnter();
        mExited = false;
        runAction();
        PandaScene.getInstance().setFrontLayer(new PlayNoteLayer());
    }

    @Override
    public void onExit(){
        // Set first; the panda's gestures and head clicks, turned off by the constructor, are
        // restored before the superclass exits.
        mExited = true;
        PandaScene.getInstance().getPanda().setGestureEnable(true);
        PandaScene.getInstance().getPanda().setHeadClickable(true);
        super.onExit();
    }

    /**
     * Every key is handled the same way; keyCode only reaches the superclass. While locked, true
     * is returned and the key is swallowed. When unlocked, a present front layer leads to the
     * guarded returnSpriteOnClick; otherwise BackgroundLayer handles the key.
     */
    @Override
    public boolean ccKeyUp(int keyCode, KeyEvent event){
        boolean consumed = true;

        if(!mLockSprite.getVisible()){  //游戏未上锁
            if(null != PandaScene.getInstance().getFrontLayer()){
                returnSpriteOnClick();
                EventTracker.trackEventById(R.string.umid_clk_play_PlayerView_Back);
            }else{
                consumed = super.ccKeyUp(keyCode,event);
            }
        }

        return consumed;
    }

    @Override
    public void resume() {
        super.resume();
        if (null != PandaScene.getInstance().getPlayer()) {
            changePlayAnim(PandaScene.getInstance().getPlayer().getCurrentItem());
        }

        runAction();
    }

    @Override
    public void pause() {
        // Sprite animations are stopped before the superclass pauses the layer.
        stopAction();
        super.pause();
    }
}
