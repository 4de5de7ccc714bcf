/*
 * Forwards key-value progress notifications to an AnimateLoadingLayer, asking it to show its car
 * when the key "finish_resource" arrives; any other key, including "finish_init", causes no
 * action.
 */
package com.iflytek.hipanda.platform.main.scene.layer;

import com.iflytek.hipanda.platform.common.util.KeyValueCallback;

/**
 * 进度条监听器
 * 
 */
class AnimateLoadingListener implements KeyValueCallback
{
    final AnimateLoadingLayer layer;

    AnimateLoadingListener(AnimateLoadingLayer layer)
    {
        this.layer = layer;
    }

    @Override
    public void onValueChanged(String key, Object value)
    {
        if ("finish_init".equals(key))
        {
        } else if ("finish_resource".equals(key))
        {
            layer.showCar();
        }
    }
}
