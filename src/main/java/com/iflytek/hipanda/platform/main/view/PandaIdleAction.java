/*
 * Idle tick for the panda: while it is visible and its current action is 0, it looks up the
 * free-state animation id and plays it once.
 */
package com.iflytek.hipanda.platform.main.view;

import com.iflytek.hipanda.platform.main.scene.PandaScene;

import org.cocos2d.actions.UpdateCallback;

class PandaIdleAction implements UpdateCallback{
    final Panda panda;

    PandaIdleAction(Panda tm) {
        this.panda=tm;

    }

    public void update(float dt) {

        if (panda.getVisible() && panda.getCurAction() == 0) {
            int id = Panda.getAnimationId(PandaAnimState.STATE_FREE);
            // -1 from getAnimationId means no free-state animation is available, so nothing is
            // played.
            if (id != -1) {
                // Id 17 is played only while a PandaScene instance exists; any other id plays
                // without that check.
                if (id != 17) {
                    panda.doSomeThing(id, 1, true);
                } else {
                    if (PandaScene.getInstance() != null) {
                        panda.doSomeThing(17, 1, true);
                    }
                }
            }
        }

    }
}
