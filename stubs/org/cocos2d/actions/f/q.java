// Stand-in for the cocos2d-android fork (obfuscated build, new mapping): org.cocos2d.actions.f.q = CCShake,
// moves the target randomly within +-x, +-y of where it was for the duration, then puts it back.
package org.cocos2d.actions.f;

import java.util.Random;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.types.CGPoint;

public class q extends CCIntervalAction {
	private final float strengthX;
	private final float strengthY;
	private final Random random = new Random();
	private float startX;
	private float startY;

	protected q(float duration, float x, float y) {
		super(duration);
		strengthX = x;
		strengthY = y;
	}

	public static q a(float duration, float x, float y) {
		return new q(duration, x, y);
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
