/*
 * A BaseLayer that reports every single tap as unhandled.
 */
package com.iflytek.hipanda.platform.main.scene.layer;

public class BackgroundLayer extends BaseLayer {

    public boolean onSingleClick(float x, float y) {
        return false;
    }

}
