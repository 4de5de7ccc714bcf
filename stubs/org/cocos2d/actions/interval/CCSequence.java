// Stand-in for the cocos2d-android engine: CCSequence, runs its actions one after another; its duration is their
// sum. Each action is started when its turn comes (so a CCCallFunc* calls its selector then) and finished
// (update(1), stop) when its time has passed.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCSequence extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;
	private int current;
	private boolean currentStarted;
	private float currentStart;

	protected CCSequence(CCFiniteTimeAction[] actions) {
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

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		return new CCSequence(actions);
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
