// Stand-in for the cocos2d-android engine: CCRepeatForever, restarts its interval action each time it ends
// (carrying over the extra time); never done.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCIntervalAction inner;

	protected CCRepeatForever(CCIntervalAction inner) {
		this.inner = inner;
	}

	public static CCRepeatForever action(CCIntervalAction action) {
		return new CCRepeatForever(action);
	}

	@Override
	public void startWithTarget(CCNode target) {
		super.startWithTarget(target);
		inner.startWithTarget(target);
	}

	@Override
	public void step(float dt) {
		inner.step(dt);
		if (inner.isDone()) {
			float over = inner.getDuration() > 0 ? inner.getElapsed() - inner.getDuration() : 0;
			inner.startWithTarget(target);
			inner.step(0);
			if (over > 0) {
				inner.step(over);
			}
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
