/*
 * Listens to the free-talk LePlayer that TipSystemSchedule starts and drives the scene's panda
 * from playback events: start triggers action 37, error or finish triggers action 0, and every
 * other event is ignored.
 */
package com.iflytek.hipanda.platform.main.scene;

import android.os.Message;

import com.iflytek.hipanda.platform.common.util.media.PlayCallback;

class FreePlayerCallback implements PlayCallback {
    final PandaScene scene;

    FreePlayerCallback(PandaScene scene) {
        this.scene = scene;
    }

    @Override
    public void onStop(Message msg) {
    }

    @Override
    public void onResume(Message msg) {

    }

    @Override
    public void onProgress(int progress, Message msg) {

    }

    @Override
    public void onPlayBegin(Message msg, long duration) {
        scene.mPanda.doSomeThing(37, -1, false,
                true);
    }

    @Override
    public void onPause(Message msg) {

    }

    @Override
    public void onError(String error, Message msg) {
        // Failure and normal completion make the same call, so the panda ends in the same state
        // either way.
        scene.mPanda.doSomeThing(0, -1, false, true);
    }

    @Override
    public void onPlayFinished(Message msg) {
        scene.mPanda.doSomeThing(0, -1, false, true);
    }

    @Override
    public void onBufferUpdate(int percent) {
    }

    @Override
    public void onBufferPaused(Message msg) {

    }
}
