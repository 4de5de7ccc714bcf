// Stand-in for the cocos2d-android engine: CCSpawn, runs its actions at the same time; its duration is the
// longest one's.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCSpawn extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;
	private final boolean[] finished;

	protected CCSpawn(CCFiniteTimeAction[] actions) {
		super(longest(actions));
		this.actions = actions;
		this.finished = new boolean[actions.length];
	}

	private static float longest(CCFiniteTimeAction[] actions) {
		float max = 0;
		for (CCFiniteTimeAction action : actions) {
			max = Math.max(max, action.getDuration());
		}
		return max;
	}

	public static CCSpawn actions(CCFiniteTimeAction... actions) {
		return new CCSpawn(actions);
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode target) {
		super.startWithTarget(target);
		for (int n = 0; n < actions.length; n++) {
			finished[n] = false;
			actions[n].startWithTarget(target);
		}
	}

	@Override
	public void update(float t) {
		float now = t * duration;
		for (int n = 0; n < actions.length; n++) {
			if (finished[n]) {
				continue;
			}
			float length = actions[n].getDuration();
			if (t >= 1 || now >= length) {
				actions[n].update(1);
				actions[n].stop();
				finished[n] = true;
			} else {
				actions[n].update(now / length);
			}
		}
	}
}
