// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.actions.c.d = an ease wrapper
// (CCEaseBackOut): runs the wrapped action over the same duration along a back-out curve (ends exactly at 1).
package org.cocos2d.actions.c;

import org.cocos2d.actions.interval.CCIntervalAction;

public class d extends CCIntervalAction {
	private final CCIntervalAction inner;

	protected d(CCIntervalAction inner) {
		super(inner.getDuration());
		this.inner = inner;
	}

	public static d a(CCIntervalAction action) {
		return new d(action);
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
