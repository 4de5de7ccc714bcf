// Stand-in for the cocos2d-android engine: CCScaleTo, the target's scale from its current values to the given ones
// (action(d, sx, sy), action(d, s)).
package org.cocos2d.actions.interval;

public class CCScaleTo extends CCIntervalAction {
	private final float toX;
	private final float toY;
	private float fromX;
	private float fromY;

	protected CCScaleTo(float duration, float sx, float sy) {
		super(duration);
		toX = sx;
		toY = sy;
	}

	public static CCScaleTo action(float duration, float sx, float sy) {
		return new CCScaleTo(duration, sx, sy);
	}

	public static CCScaleTo action(float duration, float s) {
		return new CCScaleTo(duration, s, s);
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
