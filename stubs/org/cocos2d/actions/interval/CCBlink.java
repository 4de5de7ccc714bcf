// Stand-in for the cocos2d-android engine: CCBlink, toggles the target's visibility `times` times over its
// duration, then restores it.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCBlink extends CCIntervalAction {
	private final int times;
	private boolean originalVisible;

	protected CCBlink(float duration, int times) {
		super(duration);
		this.times = times;
	}

	public static CCBlink action(float duration, int times) {
		return new CCBlink(duration, times);
	}

	@Override
	public void startWithTarget(CCNode target) {
		super.startWithTarget(target);
		originalVisible = target.getVisible();
	}

	@Override
	public void update(float t) {
		if (times > 0) {
			float slice = 1f / times;
			target.setVisible(t % slice > slice / 2);
		}
	}

	@Override
	public void stop() {
		target.setVisible(originalVisible);
		super.stop();
	}
}
