/*
 * Builds the magic bamboo popup for the habit actions. It has a toggle button on the parent layer,
 * a bamboo background sprite holding a hidden menu of five habit buttons, and a flower particle
 * emitter that trails the popup as it moves. openMagicBamboo grows the popup upward with a sound
 * and sparkles; actionOpenEnd then enables touches and pulses the buttons in turn.
 * closeMagicBamboo shrinks it back and actionCloseEnd hides it. Picking a habit button logs an
 * analytics event, closes the popup and asks the parent layer's panda to play the matching action,
 * while menu touches stay disabled during both animations.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import android.graphics.Rect;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.io.EventTracker;
import com.iflytek.hipanda.platform.main.component.SpriteUtil;
import com.iflytek.hipanda.platform.main.scene.PandaScene;

import java.util.ArrayList;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.particlesystem.CCParticleFlower;
import org.cocos2d.particlesystem.CCParticleSystem;

class MagicBand extends org.cocos2d.nodes.CCNode {
    public CCMenu mMagicBandSprite;
    /**
     * Normal and pressed image names for each habit button, in tag order; the row order fixes
     * which image, and so which panda action in onBambooListClick, each tag gets.
     */
    String[][] MAGIC_BUTTON_BG = {{"habit_bath.png", "habit_bath_p.png"},
            {"habit_brushtooth.png", "habit_brushtooth_p.png"}, {"habit_dine.png", "habit_dine_p.png"},
            {"habit_drinkwater.png", "habit_drinkwater_p.png"}, {"habit_picktoy.png", "habit_picktoy_p.png"}};
    /**
     * Only cleared in this class, after a habit button is picked; openMagicBamboo does not set it.
     */
    boolean isMagicBambooOpen = false;
    private int buttonNum = 0;
    /**
     * Index of the next button to pulse; reset to buttonNum - 1 on open and counted down by
     * buttonScale until it passes 0.
     */
    private int tagIndex = 0;
    /**
     * How far the popup rises when opened: three popup widths scaled by FlashShapeInfo.Scale. The
     * emitter travels twice this distance.
     */
    private float moveDistance = 0.0f;
    private ArrayList<CCMenuItemImage> buttonList = null;
    private CCParticleSystem emitter;
    private CCMenu mMagicMenu;
    private float mMagicBandOffsetX = 0.0f;
    private float mMagicBandOffsetY = 0.0f;
    final GameModuleBackgroundLayer parentLayer;
    CCSprite popupSprite = null;
    Rect mMagicBandRect = null;

    MagicBand(GameModuleBackgroundLayer layer) {
        this.parentLayer = layer;
        this.buttonNum = 5;
        this.tagIndex = this.buttonNum - 1;
        org.cocos2d.types.CGSize lWinSize = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
        this.mMagicBandOffsetX = ((float) (lWinSize.width * 0.885));
        this.mMagicBandOffsetY = ((float) ((-0.008) * lWinSize.height));
        // The toggle button is built against the parent layer rather than against this node.
        this.mMagicBandSprite = SpriteUtil.initMenuSprite(layer, this.mMagicBandSprite, "skin/game/",
                new String[]{"habit.png", "habit_p.png"}, new SpriteUtil.SpritePosition(0.889f, 0.933f, 0.5f, 0.5f),
                "magicBambooOnClick");
        // Touch area for the toggle in Android Rect form (left, top, right, bottom): x from 76% to
        // full width, y from 86% to full height. On an 800x480 window this is (608, 412, 800,
        // 480).
        this.mMagicBandRect = new Rect(((int) (lWinSize.width * 0.76)), ((int) (lWinSize.height * 0.86)), ((int) lWinSize.width),
                ((int) lWinSize.height));
        org.cocos2d.opengl.CCTexture2D lMagicBandTexture = org.cocos2d.nodes.CCTextureCache.sharedTextureCache().addImage("buttons_img/bamboo_bg.png");
        this.popupSprite = new CCSprite(lMagicBandTexture);
        // Rest position near the right edge and slightly below the window's bottom edge;
        // openMagicBamboo always moves the popup up from here.
        this.popupSprite.setPosition(this.mMagicBandOffsetX, this.mMagicBandOffsetY);
        this.buttonList = new ArrayList(this.buttonNum);
        this.mMagicMenu = new CCMenu(new org.cocos2d.types.ccColor4B(0, 0, 0, 0));
        this.buttonList.add(CCMenuItemImage.item(
                "skin/game/" + this.MAGIC_BUTTON_BG[0][0], "skin/game/" + this.MAGIC_BUTTON_BG[0][1], this, "onBambooListClick"));
        // The bottom button sits at a quarter of the popup height, centred horizontally, and gets
        // tag 0.
        this.buttonList.get(0).setPosition(this.popupSprite.getContentSize().width / 2.0f,
                this.popupSprite.getContentSize().height * 0.25f);
        this.mMagicMenu.addChild(this.buttonList.get(0), 0, 0);
        int i = 1;
        while (true) {
            if (i >= this.buttonNum) {
                break;
            }
            this.buttonList.add(CCMenuItemImage.item(
                    "skin/game/" + this.MAGIC_BUTTON_BG[i][0], "skin/game/" + this.MAGIC_BUTTON_BG[i][1], this, "onBambooListClick"));
            // Each further button is stacked above the previous one: previous centre y, plus half
            // the previous height, plus 8% of the popup height. With a 400-high popup and 60-high
            // buttons, tag 0 is at y 100 and tag 1 at 100 + 30 + 32 = 162.
            this.buttonList.get(i).setPosition(this.popupSprite.getContentSize().width / 2.0f,
                    (this.buttonList.get(i - 1).getPosition().y + (this.buttonList.get(i - 1).getContentSize().height / 2.0f))
                            + (this.popupSprite.getContentSize().height * 0.08f));
            // The tag i set here is what onBambooListClick reads back from the sender.
            this.mMagicMenu.addChild(this.buttonList.get(i), 0, i);
            ++i;
        }
        // Placing the menu at the popup's origin keeps the button positions above in popup-local
        // coordinates.
        this.mMagicMenu.setPosition(0.0f, 0.0f);
        this.mMagicMenu.setVisible(false);
        this.popupSprite.addChild(this.mMagicMenu);
        this.moveDistance = this.popupSprite.getContentSize().width * 6.0f / 2.0f * FlashShapeInfo.Scale;
        // Starts squashed to a tenth of its height and hidden; openMagicBamboo scales it up to
        // full size.
        this.popupSprite.setScaleY(0.1f);
        this.popupSprite.setVisible(false);
        // z 60 keeps the popup below the emitter, which is added at 61.
        this.addChild(this.popupSprite, 60);
        this.initEmiter();
    }

    /**
     * Sets up the sparkle emitter with emission off. Open and close turn emission on only while
     * the popup moves, and the end callbacks turn it off again.
     */
    private void initEmiter() {
        org.cocos2d.opengl.CCTexture2D lEmitterTex = org.cocos2d.nodes.CCTextureCache.sharedTextureCache().addImage("layoutres/handstar.png", 240);
        this.emitter = CCParticleFlower.node_2();
        this.emitter.setTexture(lEmitterTex);
        this.emitter.setLife(1.0f);
        this.emitter.setEmissionOpen(false);
        this.emitter.setRendererOpen(true);
        this.emitter.setAnchorPoint(0.5f, 0.5f);
        this.emitter.setStartSize(((float) (lEmitterTex.getWidth() * 1.4)));
        this.addChild(this.emitter, 61);
    }

    /**
     * Menu callback for the five habit buttons. The sender's tag picks the analytics id and the
     * panda action, from tag 0 giving 201 up to tag 4 giving 205. Any other tag leaves
     * triggerAction at -1, and the click is ignored.
     */
    public void onBambooListClick(Object sender, Object data) {
        int umidId = -1;
        int triggerAction = -1;
        switch (((CCMenuItemImage) sender).getTag()) {
            case 0:
                umidId = R.string.umid_clk_play_Habit_Bath;
                triggerAction = 201;
                break;
            case 1:
                umidId = R.string.umid_clk_play_Habit_BrushTooth;
                triggerAction = 202;
                break;
            case 2:
                umidId = R.string.umid_clk_play_Habit_Dine;
                triggerAction = 203;
                break;
            case 3:
                umidId = R.string.umid_clk_play_Habit_DrinkWater;
                triggerAction = 204;
                break;
            case 4:
                umidId = R.string.umid_clk_play_Habit_PickToy;
                triggerAction = 205;
                break;
        }
        if (triggerAction != -1) {
            if (umidId != -1) {
                EventTracker.trackEventById(umidId);
            }
            // The popup closes before the panda action starts; the panda call is skipped when the
            // parent layer has no panda.
            this.closeMagicBamboo();
            this.isMagicBambooOpen = false;
            if (this.parentLayer.mPanda != null) {
                this.parentLayer.mPanda.doSomeThing(triggerAction, 1, true, true, null);
            }
        }
    }

    /**
     * Touches go off and any running popup action is stopped. The popup is then reset to its
     * squashed rest state, so every open starts from the same place.
     */
    public void openMagicBamboo() {
        this.mMagicMenu.setIsTouchEnabled(false);
        this.mMagicMenu.setVisible(true);
        this.emitter.setEmissionOpen(false);
        this.popupSprite.stopAllActions();
        PlayItem item = new PlayItem("3", "", "aaudio/magicBambooOpen.mp3");
        PandaScene.getInstance().mFreePlayer.play(item, null, null);
        this.popupSprite.setVisible(true);
        this.popupSprite.setPosition(this.mMagicBandOffsetX, this.mMagicBandOffsetY);
        this.popupSprite.setScaleY(0.1f);
        this.tagIndex = this.buttonNum - 1;
        // Over 0.6 s the popup rises by moveDistance while scaling to FlashShapeInfo.Scale on both
        // axes. The ease-back makes it overshoot slightly, and after a further 0.05 s
        // actionOpenEnd runs.
        org.cocos2d.actions.interval.CCSpawn action2 = org.cocos2d.actions.interval.CCSpawn.actions(
                org.cocos2d.actions.interval.CCMoveTo.action(0.6f,
                        org.cocos2d.types.CGPoint.ccp(this.mMagicBandOffsetX, this.mMagicBandOffsetY + this.moveDistance)),
                org.cocos2d.actions.interval.CCScaleTo.action(0.6f, FlashShapeInfo.Scale, FlashShapeInfo.Scale));
        org.cocos2d.actions.interval.CCDelayTime actionend = org.cocos2d.actions.interval.CCDelayTime.action(0.05f);
        org.cocos2d.actions.interval.CCSequence action3 = org.cocos2d.actions.interval.CCSequence.actions(org.cocos2d.actions.ease.CCEaseBackOut.action(action2), actionend,
                org.cocos2d.actions.instant.CCCallFunc.action(this, "actionOpenEnd"));
        this.popupSprite.runAction(action3);
        // The emitter starts at the rest position and flies twice as far in 0.5 s, so the sparkles
        // run ahead of the popup.
        this.emitter.setPosition(this.mMagicBandOffsetX, this.mMagicBandOffsetY);
        this.emitter.setEmissionOpen(true);
        this.emitter.runAction(org.cocos2d.actions.interval.CCMoveTo.action(0.5f,
                org.cocos2d.types.CGPoint.ccp(this.mMagicBandOffsetX, this.mMagicBandOffsetY + (this.moveDistance * 2.0f))));
    }

    /**
     * Reverse of openMagicBamboo: within 0.1 s the popup returns to rest, with x scale 0.88 of
     * FlashShapeInfo.Scale and y scale 0.1, then actionCloseEnd hides it. isMagicBambooOpen is
     * left unchanged.
     */
    public void closeMagicBamboo() {
        this.mMagicMenu.setIsTouchEnabled(false);
        this.emitter.setEmissionOpen(false);
        this.popupSprite.stopAllActions();
        PlayItem item = new PlayItem("3", "", "aaudio/magicBambooClose.mp3");
        PandaScene.getInstance().mFreePlayer.play(item, null, null);
        org.cocos2d.actions.interval.CCSequence action3 = org.cocos2d.actions.interval.CCSequence
                .actions(org.cocos2d.actions.interval.CCSpawn.actions(org.cocos2d.actions.interval.CCMoveTo.action(0.1f,
                        org.cocos2d.types.CGPoint.ccp(this.mMagicBandOffsetX, this.mMagicBandOffsetY)),
                        org.cocos2d.actions.interval.CCScaleTo.action(0.1f, 0.88f * FlashShapeInfo.Scale, 0.1f)),
                        org.cocos2d.actions.instant.CCCallFunc.action(this, "actionCloseEnd"));
        this.emitter.runAction(org.cocos2d.actions.interval.CCMoveTo.action(0.1f,
                org.cocos2d.types.CGPoint.ccp(this.mMagicBandOffsetX, this.mMagicBandOffsetY)));
        this.emitter.setEmissionOpen(true);
        this.popupSprite.runAction(action3);
    }

    /**
     * Runs once the open animation ends: buttons become touchable, sparkles stop, and the pulse
     * chain starts from tagIndex, which open reset to the top button.
     */
    public void actionOpenEnd() {
        this.mMagicMenu.setIsTouchEnabled(true);
        if (this.emitter.isEmisstionOpen) {
            this.emitter.setEmissionOpen(false);
        }
        this.buttonScale(this.tagIndex);
    }

    /**
     * Runs after the close animation, stopping any remaining sparkles and hiding the popup until
     * the next open.
     */
    public void actionCloseEnd() {
        if (this.emitter.isEmisstionOpen) {
            this.emitter.setEmissionOpen(false);
        }
        this.popupSprite.setVisible(false);
        this.mMagicMenu.setIsTouchEnabled(false);
    }

    /**
     * Called by each pulse sequence when it finishes, so the next lower button pulses; buttonScale
     * has already decremented tagIndex.
     */
    public void buttonScaleCallBack() {
        this.buttonScale(this.tagIndex);
    }

    // Pulses the buttons one after another, from the top one down to the first.
    private void buttonScale(int index) {
        // Stops the chain once tagIndex has gone past 0. The check is on the argument, but both
        // callers pass tagIndex, so they hold the same value.
        if (index >= this.buttonNum || index < 0) {
            return;
        }
        this.buttonList.get(this.tagIndex).stopAllActions();
        // One pulse takes 0.1 s, growing to 1.5 and back to 1.0, so all five buttons take 0.5 s.
        org.cocos2d.actions.interval.CCSequence seq = org.cocos2d.actions.interval.CCSequence.actions(org.cocos2d.actions.interval.CCScaleTo.action(0.05f, 1.5f),
                org.cocos2d.actions.interval.CCScaleTo.action(0.05f, 1.0f), org.cocos2d.actions.instant.CCCallFunc.action(this, "buttonScaleCallBack"));
        this.buttonList.get(this.tagIndex).runAction(seq);
        --this.tagIndex;
    }
}
