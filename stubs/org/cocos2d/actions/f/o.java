// Stand-in for the cocos2d-android engine (obfuscated build, new mapping): org.cocos2d.actions.f.o = CCScaleTo,
// the target's scale from its current values to the given ones (a(d, sx, sy), b(d, s)).
package org.cocos2d.actions.f;

import org.cocos2d.actions.interval.CCIntervalAction;

public class o extends CCIntervalAction {
	private final float toX;
	private final float toY;
	private float fromX;
	private float fromY;

	protected o(float duration, float sx, float sy) {
		super(duration);
		toX = sx;
		toY = sy;
	}

	public static o a(float duration, float sx, float sy) {
		return new o(duration, sx, sy);
	}

	public static o b(float duration, float s) {
		return new o(duration, s, s);
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode target) {
		super.startWithTarget(target);
		fromX = target.getScaleX();
		fromY = target.getScaleY();
	}

	@Override
	public void update(float t) {
		target.setScaleX(fromX + (toX - fromX) * t);
		target.setScaleY(fromY + (toY - fromY) * t);
	}
}
