/*
 * Idle-tip timer that PandaScene runs every 28 s in game mode. When no layer is busy, the touch
 * layer exists, the last touch-down was over 28 s ago, the background is the game one and no front
 * layer is shown, it either has the panda run action 110 or shows a random hint text while playing
 * the matching clip through the free-talk player. FreePlayerCallback then drives the panda from
 * that playback.
 */
package com.iflytek.hipanda.platform.main.scene;

import android.os.Message;

import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.PrefsUtil;
import com.iflytek.hipanda.platform.main.scene.layer.background.GameModuleBackgroundLayer;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCDirector;

class TipSystemSchedule implements UpdateCallback {
    final PandaScene scene;

    TipSystemSchedule(PandaScene scene) {
        this.scene = scene;
    }

    @Override
    public void update(float dt) {
        if (!scene.isBusy()) {
            if (scene.mTouchLayer != null) {
                // Reached only when not busy with a touch layer; a busy tick leaves the existing
                // schedule in place and retries at the same interval.
                scene.unschedule(scene.updateTipSystem);
                long passedTime = System.currentTimeMillis()
                        - scene.mTouchLayer.getLastDownTime();
                // The idle time is measured from the last touch-down. For example, if the last
                // touch was 30000 ms ago, the tip proceeds; at 20000 ms it skips until the next
                // tick.
                if (passedTime > 28000L
                        && (scene.getBackgroundLayer() instanceof GameModuleBackgroundLayer)
                        && scene.getFrontLayer() == null) {
                    boolean gestureLoaded = PrefsUtil.getBoolean2(
                            CCDirector.sharedDirector().getActivity(),
                            "gesture_download_finish_flag", false);
                    // Three choices when the gesture download flag is set, four when it is not,
                    // which adds the transformation hint at index 3.
                    int aCount = 3;
                    if (!gestureLoaded) {
                        // +变身大法
                        aCount += 1;
                    }
                    // The value is 0..99 mod aCount. Example: 57 % 4 = 1 gives the first talk
                    // clip. With aCount 3, index 3 is never picked, and 0 gets 34 of the 100
                    // values against 33 for each of the others.
                    int index = ((int) (Math.random() * 100)) % aCount;
                    if (index == 0) {
                        scene.mPanda.doSomeThing(110, 1,
                                true, true);
                    } else {
                        // Index 0 is never used here because that case takes the branch above, so
                        // the empty first entries are placeholders that keep the indexes aligned.
                        String[] audios = {"",
                                "sounds/Panda_free_talk_1.mp3",
                                "sounds/Panda_free_talk_3.mp3",
                                "sounds/Panda_free_talk_2.mp3"};
                        String[] texts = {
                                "",
                                "天文地理、大象蚂蚁、四书五经、蜡笔小新，熊宝我无所不知，快点来点我试试吧。",
                                "小伙伴你怎么不说话啦，要不让熊宝给你讲个故事或者唱首歌吧，不过你得先说说你想听什么？",
                                "变、变、变、无敌的熊宝会变形哦，点击动画包帮助熊宝变身吧。"};
                        scene.getTouchLayer().popHide(true);
                        scene.getTouchLayer().popText(texts[index],
                                131074,
                                false);
                        PlayItem item = new PlayItem("3", "",
                                audios[index]);
                        Message message = new Message();
                        message.arg2 = 16;
                        scene.mFreePlayer.play(item, message,
                                scene.mFreePalyerListener);
                    }
                }
                // Rescheduling at a fixed 28 s keeps the cadence steady whether or not a tip was
                // shown.
                scene.schedule(scene.updateTipSystem, 28.0f);
            }
        }
    }
}
