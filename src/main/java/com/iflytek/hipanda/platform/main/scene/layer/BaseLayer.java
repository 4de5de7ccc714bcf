/*
 * Common parent of the scene layers, adding nothing to CCViewLayer.
 */
package com.iflytek.hipanda.platform.main.scene.layer;

import org.cocos2d.layers.CCViewLayer;

public class BaseLayer extends CCViewLayer {

}
