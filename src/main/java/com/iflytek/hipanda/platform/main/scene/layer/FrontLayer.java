/*
 * A plain CCLayer whose tap handler always returns false.
 */
package com.iflytek.hipanda.platform.main.scene.layer;

import org.cocos2d.layers.CCLayer;

public class FrontLayer extends CCLayer {


    public boolean onSingleClick(float x, float y) {
        return false;
    }

}
