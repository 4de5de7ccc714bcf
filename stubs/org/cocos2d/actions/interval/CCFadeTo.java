// Stand-in for the cocos2d-android engine: CCFadeTo, the target's opacity (if it has one) from its current value
// to the given one.
package org.cocos2d.actions.interval;

import org.cocos2d.protocols.CCRGBAProtocol;

public class CCFadeTo extends CCIntervalAction {
	private final int to;
	private int from;

	protected CCFadeTo(float duration, int opacity) {
		super(duration);
		to = opacity;
	}

	public static CCFadeTo action(float duration, int opacity) {
		return new CCFadeTo(duration, opacity);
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
