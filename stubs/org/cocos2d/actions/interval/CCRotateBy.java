// Stand-in for the cocos2d-android engine: CCRotateBy, turns the target by the given degrees (clockwise) over the
// duration.
package org.cocos2d.actions.interval;

public class CCRotateBy extends CCIntervalAction {
	private final float angle;
	private float start;

	protected CCRotateBy(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static CCRotateBy action(float duration, float angle) {
		return new CCRotateBy(duration, angle);
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode target) {
		super.startWithTarget(target);
		start = target.getRotation();
	}

	@Override
	public void update(float t) {
		target.setRotation(start + angle * t);
	}
}
