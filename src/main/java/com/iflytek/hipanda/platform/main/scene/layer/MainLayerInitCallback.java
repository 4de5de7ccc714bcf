/*
 * Scheduled callback for a MainLayer: on update it removes the layer's mInitSchedule from
 * scheduling, then sets up the speech view and turns on accelerometer input.
 */
package com.iflytek.hipanda.platform.main.scene.layer;

import org.cocos2d.actions.UpdateCallback;

class MainLayerInitCallback implements UpdateCallback
{
    final MainLayer mainLayer;

    MainLayerInitCallback(MainLayer mainLayer)
    {
        this.mainLayer = mainLayer;
    }
    @Override
    public void update(float delta)
    {
        mainLayer.unschedule( mainLayer.mInitSchedule );
        mainLayer.initSpeechView();
        mainLayer.setIsAccelerometerEnabled(true);
    }
}
