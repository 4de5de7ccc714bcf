/*
 * Holds the requested mode while resources load; on completion it calls createWithModule again,
 * and because the Panda now exists that pass builds the layers.
 */
package com.iflytek.hipanda.platform.main.scene;

import com.iflytek.hipanda.platform.common.util.KeyValueCallback;

class ModeInitCallback implements KeyValueCallback {
    final PandaScene scene;

    private final int mode;

    ModeInitCallback(PandaScene scene, int mode) {
        this.scene = scene;
        this.mode = mode;
    }

    @Override
    public void onValueChanged(String key, Object value) {
        // Key and value are ignored.
        scene.createWithModule(mode);
    }
}
