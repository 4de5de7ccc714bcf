/*
 * Cocos2d node that darkens the scene by fading a cover to a chosen opacity. The no-argument form
 * uses a fully transparent black color layer. The sprite form uses the given sprite, scaled and
 * centered in the window, starting invisible. setDarkness then fades whichever cover was set.
 */
package com.iflytek.hipanda.platform.main.component;

import com.iflytek.hipanda.game.flash.FlashShapeInfo;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class DarknessCover extends CCNode {
    private CCColorLayer mColorLayer;
    private CCSprite mCoverSprite;

    public DarknessCover() {
        this.mColorLayer = CCColorLayer.node(new ccColor4B(0, 0, 0, 0));
        this.mColorLayer.setOpacity(0);
        addChild(this.mColorLayer, 0);
    }

    public DarknessCover(CCSprite sprite) {
        this.mCoverSprite = sprite;
        CGSize size = CCDirector.sharedDirector().winSize();
        // Scaling uses the FlashShapeInfo factors as they stand when this constructor runs.
        this.mCoverSprite.setScaleX(FlashShapeInfo.Scale_x);
        this.mCoverSprite.setScaleY(FlashShapeInfo.Scale_y);
        this.mCoverSprite.setAnchorPoint(0.5f, 0.5f);
        this.mCoverSprite.setPosition(size.width / 2.0f, size.height / 2.0f);
        this.mCoverSprite.setOpacity(0);
        addChild(this.mCoverSprite, 0);
    }

    /**
     * Clamps duration to at least 0 and coverRate to the range 0 to 1, then fades to coverRate ×
     * 255. For example, 0.5 gives (int) 127.5 = 127, and 1.4 is clamped to 1 and gives 255. The
     * sprite runs the fade when present; otherwise the color layer does.
     */
    public void setDarkness(float duration, float coverRate) {
        if (duration < 0.0f) {
            duration = 0.0f;
        }
        if (coverRate > 1.0d) {
            coverRate = 1.0f;
        }
        if (coverRate < 0.0f) {
            coverRate = 0.0f;
        }
        org.cocos2d.actions.interval.CCFadeTo action = org.cocos2d.actions.interval.CCFadeTo.action(duration, (int) (coverRate * 255.0f));
        if (this.mCoverSprite != null) {
            this.mCoverSprite.runAction(action);
        } else {
            this.mColorLayer.runAction(action);
        }
    }
}
