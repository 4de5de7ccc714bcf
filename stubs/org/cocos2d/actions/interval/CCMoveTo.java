// Stand-in for the cocos2d-android engine: CCMoveTo, the target's position from where it is to the given point.
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
	private final float toX;
	private final float toY;
	private float fromX;
	private float fromY;

	protected CCMoveTo(float duration, org.cocos2d.types.CGPoint position) {
		super(duration);
		toX = position.x;
		toY = position.y;
	}

	public static CCMoveTo action(float duration, org.cocos2d.types.CGPoint position) {
		return new CCMoveTo(duration, position);
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode target) {
		super.startWithTarget(target);
		CGPoint p = target.getPosition();
		fromX = p.x;
		fromY = p.y;
	}

	@Override
	public void update(float t) {
		target.setPosition(fromX + (toX - fromX) * t, fromY + (toY - fromY) * t);
	}
}
