// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.actions.a.c = CCRepeatForever,
// restarts its interval action each time it ends (carrying over the extra time); never done.
package org.cocos2d.actions.a;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class c extends a {
	private final CCIntervalAction inner;

	protected c(CCIntervalAction inner) {
		this.inner = inner;
	}

	public static c a(CCIntervalAction action) {
		return new c(action);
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
