/*
 * Called on the schedule set by Panda.activate, and plays an idle animation only when the panda is
 * visible, nothing is running and no delayed question call (tag 564, Panda's CALL_TAG) is pending.
 * The main layer picks the free-state id. Any id other than 17 plays as is, while 17 becomes an
 * occasional random variant, but only when touch is enabled.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.SubjectScene;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.msc.d.f;

import org.cocos2d.actions.UpdateCallback;

class PandaUpdater implements UpdateCallback {
	final Panda outer;
	
	PandaUpdater(Panda outer_){
		outer = outer_;
	}
	@Override
	public void update(float d) {
		// The do/while(false) lets each exit use break instead of nested conditions.
		do {
			if (!outer.getVisible()) {
				break;
			}
			if (outer.getCurAction() == Panda.MSG_NULL && outer.getAction(564) == null) {
				
				int id;
				if (GameScene.getScene() != null){
					id = GameScene.getScene().getMainLayer().getAnimationId(Panda.PandaState.STATE_FREE);
				}else{
					id = -1;
				}
				
				if (id != -1) {
					if (id != 17) {
						outer.doSomeThing(id, 1, true);
						break;
					}
					
					if (GameScene.getScene() != null && GameScene.getScene().getMainLayer().isTouchEnabled()) {
						f.a("UpdateCallback do PandaDef.Panda_blink.");
						final int na = RandomUtil.nextInt(0, 100);
						int realId;
						// na above 98 gives 49, above 96 gives 50, above 94 picks a blink sound,
						// and anything lower keeps plain 17.
						if (na > 98) {
							realId = 49;
						} else if (na > 96) {
							realId = 50;
						} else if (na > 94) {
							realId = RandomUtil.pick(PandaDef.Panda_blink_Sound);
						} else {
							realId = 17;
						}
						final SubjectScene subjectScene = GameScene.getScene().getMainLayer().getSubjectScene();
						// A busy scene or a subject-scene child tagged 19 forces plain 17.
						if (GameScene.getScene().isBusy() || (subjectScene != null && subjectScene.getChildByTag(19) != null)) {
							realId = 17;
						}
						outer.doSomeThing(realId, 1, true);
						break;
					}
				}
			}
			
		} while (false);
	}
}
