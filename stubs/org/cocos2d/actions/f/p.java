// Stand-in for the cocos2d-android engine (obfuscated build, new mapping): org.cocos2d.actions.f.p = CCSequence,
// runs its actions one after another; its duration is their sum. Each action is started when its turn comes
// (so a CCCallFunc* calls its selector then) and finished (update(1), stop) when its time has passed.
package org.cocos2d.actions.f;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCIntervalAction;

public class p extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;
	private int current;
	private boolean currentStarted;
	private float currentStart;

	protected p(CCFiniteTimeAction[] actions) {
		super(total(actions));
		this.actions = actions;
	}

	private static float total(CCFiniteTimeAction[] actions) {
		float sum = 0;
		for (CCFiniteTimeAction action : actions) {
			sum += action.getDuration();
		}
		return sum;
	}

	public static p a(CCFiniteTimeAction... actions) {
		return new p(actions);
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode target) {
		super.startWithTarget(target);
		current = 0;
		currentStarted = false;
		currentStart = 0;
	}

	@Override
	public void update(float t) {
		float now = t * duration;
		while (current < actions.length) {
			CCFiniteTimeAction action = actions[current];
			if (!currentStarted) {
				currentStarted = true;
				action.startWithTarget(target);
			}
			float length = action.getDuration();
			if (t >= 1 || now >= currentStart + length) {
				action.update(1);
				action.stop();
				current++;
				currentStarted = false;
				currentStart += length;
			} else {
				action.update(length <= 0 ? 1 : (now - currentStart) / length);
				return;
			}
		}
	}
}
