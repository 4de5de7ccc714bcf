// Stand-in for the cocos2d-android fork: CCShake, moves the target randomly within +-x, +-y of where it was for
// the duration, then puts it back.
package org.cocos2d.actions.interval;

import java.util.Random;

import org.cocos2d.types.CGPoint;

public class CCShake extends CCIntervalAction {
	private final float strengthX;
	private final float strengthY;
	private final Random random = new Random();
	private float startX;
	private float startY;

	protected CCShake(float duration, float x, float y) {
		super(duration);
		strengthX = x;
		strengthY = y;
	}

	public static CCShake action(float duration, float x, float y) {
		return new CCShake(duration, x, y);
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode target) {
		super.startWithTarget(target);
		CGPoint p = target.getPosition();
		startX = p.x;
		startY = p.y;
	}

	@Override
	public void update(float t) {
		if (t >= 1) {
			target.setPosition(startX, startY);
		} else {
			target.setPosition(startX + (random.nextFloat() * 2 - 1) * strengthX,
					startY + (random.nextFloat() * 2 - 1) * strengthY);
		}
	}

	@Override
	public void stop() {
		target.setPosition(startX, startY);
		super.stop();
	}
}
