// Stand-in for the cocos2d-android engine (obfuscated build, new mapping): org.cocos2d.actions.f.e = CCFadeTo,
// the target's opacity (if it has one) from its current value to the given one.
package org.cocos2d.actions.f;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.protocols.CCRGBAProtocol;

public class e extends CCIntervalAction {
	private final int to;
	private int from;

	protected e(float duration, int opacity) {
		super(duration);
		to = opacity;
	}

	public static e a(float duration, int opacity) {
		return new e(duration, opacity);
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode target) {
		super.startWithTarget(target);
		from = target instanceof CCRGBAProtocol ? ((CCRGBAProtocol) target).getOpacity() : 255;
	}

	@Override
	public void update(float t) {
		if (target instanceof CCRGBAProtocol) {
			((CCRGBAProtocol) target).setOpacity(Math.round(from + (to - from) * t));
		}
	}
}
