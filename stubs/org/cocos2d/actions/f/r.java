// Stand-in for the cocos2d-android engine (obfuscated build, new mapping): org.cocos2d.actions.f.r = CCSpawn,
// runs its actions at the same time; its duration is the longest one's.
package org.cocos2d.actions.f;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCIntervalAction;

public class r extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;
	private final boolean[] finished;

	protected r(CCFiniteTimeAction[] actions) {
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

	public static r a(CCFiniteTimeAction... actions) {
		return new r(actions);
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
