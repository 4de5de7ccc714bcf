// Stand-in for the cocos2d-android engine: CCRepeat, runs an action `times` times in a row (restarting it each
// time).
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCRepeat extends CCIntervalAction {
	private final CCFiniteTimeAction inner;
	private final int times;
	private int done;

	protected CCRepeat(CCFiniteTimeAction action, int times) {
		super(action.getDuration() * Math.max(0, times));
		this.inner = action;
		this.times = Math.max(0, times);
	}

	public static CCRepeat action(CCFiniteTimeAction action, int times) {
		return new CCRepeat(action, times);
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode target) {
		super.startWithTarget(target);
		done = 0;
		if (times > 0) {
			inner.startWithTarget(target);
		}
	}

	@Override
	public void update(float t) {
		float position = t >= 1 ? times : t * times;
		while (done < times && done + 1 <= position) {
			inner.update(1);
			inner.stop();
			done++;
			if (done < times) {
				inner.startWithTarget(target);
			}
		}
		if (done < times) {
			inner.update(position - done);
		}
	}
}
