/*
 * Shows a single full-screen cheats image over the scene until any tap removes this front layer.
 * It reports itself busy at all times, and while it is on stage the panda's gestures and head
 * clicks are switched off.
 */
package com.iflytek.hipanda.platform.main.scene.layer.front;

import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.FrontLayer;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class CheatsLayer extends FrontLayer {

    CGSize mWinsize = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
    private CCSprite mBackground;
    private static final String SKIN_FOLDER = "skin/game/";

    public CheatsLayer() {
        mBackground = new CCSprite(SKIN_FOLDER + "cheats.png");
        mBackground.setScaleX(FlashShapeInfo.Scale_x);
        mBackground.setScaleY(FlashShapeInfo.Scale_y);
        mBackground.setAnchorPoint(0.5f, 0.5f);
        mBackground.setPosition(mWinsize.getWidth() / 2, mWinsize.getHeight() / 2);
        addChild(mBackground);
    }

    @Override
    public boolean onSingleClick(float xloc, float yloc) {
        PandaScene.getInstance().removeFrontLayer();
        return true;
    }

    @Override
    public boolean isBusy() {
        return true;
    }

    @Override
    public void onEnter() {
        // Disabled before super.onEnter and re-enabled in onExit, so the panda ignores this input
        // only while the layer is shown.
        PandaScene.getInstance().getPanda().setGestureEnable(false);
        PandaScene.getInstance().getPanda().setHeadClickable(false);
        super.onEnter();
    }

    @Override
    public void onExit() {
        PandaScene.getInstance().getPanda().setGestureEnable(true);
        PandaScene.getInstance().getPanda().setHeadClickable(true);
        super.onExit();
    }

}
