// Stand-in for the cocos2d-android engine: CCIntervalAction, an action spread over its duration: each step adds the
// elapsed time (the first step after a start adds none) and calls update(elapsed / duration, at most 1).
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCIntervalAction extends CCFiniteTimeAction {
	private float elapsed;
	private boolean firstTick = true;

	protected CCIntervalAction(float duration) {
		super(duration);
	}

	@Override
	public void startWithTarget(CCNode target) {
		super.startWithTarget(target);
		elapsed = 0;
		firstTick = true;
	}

	@Override
	public void step(float dt) {
		if (firstTick) {
			firstTick = false;
			elapsed = 0;
		} else {
			elapsed += dt;
		}
		update(Math.max(0, Math.min(1, elapsed / Math.max(duration, 1e-6f))));
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	public float getElapsed() {
		return elapsed;
	}
}
