/*
 * Passed to Panda by initPandaAndMagicBall; on "finish_resource" it fades out the loading layer if
 * present, then notifies the caller's callback with null key and value.
 */
package com.iflytek.hipanda.platform.main.scene;

import com.iflytek.hipanda.platform.common.util.KeyValueCallback;

class PandaInitCallback implements KeyValueCallback {
    final PandaScene scene;

    private final KeyValueCallback callback;

    PandaInitCallback(PandaScene scene, KeyValueCallback callback) {
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void onValueChanged(String key, Object value) {
        // "finish_init" and any unknown key fall through without action.
        if ("finish_init".equals(key)) {
        } else if ("finish_resource".equals(key)) {
            if (scene.mLayerLoading != null) {
                scene.mLayerLoading.fadeOut();
            }
            if (callback != null) {
                callback.onValueChanged(null, null);
            }
        }
    }
}
