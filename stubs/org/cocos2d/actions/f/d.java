// Stand-in for the cocos2d-android engine (obfuscated build, new mapping): org.cocos2d.actions.f.d = CCFadeOut,
// the target's opacity (if it has one) from 255 to 0.
package org.cocos2d.actions.f;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.protocols.CCRGBAProtocol;

public class d extends CCIntervalAction {
	protected d(float duration) {
		super(duration);
	}

	public static d d(float duration) {
		return new d(duration);
	}

	@Override
	public void update(float t) {
		if (target instanceof CCRGBAProtocol) {
			((CCRGBAProtocol) target).setOpacity(Math.round(255 * (1 - t)));
		}
	}
}
