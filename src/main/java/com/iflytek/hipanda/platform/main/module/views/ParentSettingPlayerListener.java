/*
 * Receives player callbacks for the parent setting view and drives its timer. A play error hides
 * the view and pops a network message. In mode 1 progress callbacks count timingValue down, and in
 * other modes finished tracks do. Reaching zero on either path calls exitApp; otherwise a finished
 * track stops the player and refreshes the playing state.
 */
package com.iflytek.hipanda.platform.main.module.views;

import android.os.Message;

import com.iflytek.hipanda.platform.common.util.media.PlayCallback;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.TouchLayer;

class ParentSettingPlayerListener implements PlayCallback {

    final ParentSettingView settingView;

    ParentSettingPlayerListener(ParentSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onError(String err, Message msg) {
        settingView.hide();
        TouchLayer touchLayer = PandaScene.getInstance().getTouchLayer();
        touchLayer.popHide();
        touchLayer
                .popText("网络不给力，不能播放故事了。",
                        131076, false);
    }

    @Override
    public void onProgress(int progress, Message msg) {
        if(settingView.isTiming){
            // In mode 1 each progress callback subtracts one, so a timingValue of 3 calls exitApp
            // on the third callback, and updateTimingInfo still runs after that.
            if(settingView.timingMode == 1){
                settingView.timingValue--;
                if(settingView.timingValue <= 0){
                    settingView.exitApp();
                }
                settingView.updateTimingInfo();
            }
        }
    }

    @Override
    public void onPlayFinished(Message msg) {
        if(settingView.isTiming){
            // Mode 1 is already counted in onProgress, so only the other modes count a finished
            // track here.
            if(settingView.timingMode != 1){
                settingView.timingValue--;
            }
            boolean applyValue = settingView.timingValue <= 0;
            if(applyValue){//当最后一首播放结束， 退出应用
                settingView.exitApp();
            }else{
                PandaScene.getInstance().getPlayer().stop();
                settingView.refreshPlayingState();
            }
        }else{
            PandaScene.getInstance().getPlayer().stop();
            settingView.refreshPlayingState();
        }
        // These run on every branch, including after exitApp.
        settingView.showNowPlaying();
        settingView.updateTimingInfo();
    }

    @Override
    public void onStop(Message msg) {
    }

    @Override
    public void onBufferUpdate(int percent) {
    }

    @Override
    public void onPlayBegin(Message msg, long duration) {
        
    }

    @Override
    public void onPause(Message message) {
        
    }

    @Override
    public void onBufferPaused(Message message) {
        
    }

    @Override
    public void onResume(Message message) {
        
    }

}
