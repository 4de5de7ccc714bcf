// Stand-in for the cocos2d-android engine: CCEaseBackOut, an ease wrapper: runs the wrapped action over the same
// duration along a back-out curve (ends exactly at 1).
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseBackOut extends CCIntervalAction {
	private final CCIntervalAction inner;

	protected CCEaseBackOut(CCIntervalAction inner) {
		super(inner.getDuration());
		this.inner = inner;
	}

	public static CCEaseBackOut action(CCIntervalAction action) {
		return new CCEaseBackOut(action);
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode target) {
		super.startWithTarget(target);
		inner.startWithTarget(target);
	}

	@Override
	public void update(float t) {
		float overshoot = 1.70158f;
		float u = t - 1;
		inner.update(t >= 1 ? 1 : u * u * ((overshoot + 1) * u + overshoot) + 1);
	}

	@Override
	public void stop() {
		inner.stop();
		super.stop();
	}
}
