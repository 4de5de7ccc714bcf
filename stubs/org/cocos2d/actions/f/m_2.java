// Stand-in for the cocos2d-android engine (obfuscated build, new mapping; "_2" is the rework's rename):
// org.cocos2d.actions.f.m_2 = CCRotateBy, turns the target by the given degrees (clockwise) over the duration.
package org.cocos2d.actions.f;

import org.cocos2d.actions.interval.CCIntervalAction;

public class m_2 extends CCIntervalAction {
	private final float angle;
	private float start;

	protected m_2(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static m_2 a(float duration, float angle) {
		return new m_2(duration, angle);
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
