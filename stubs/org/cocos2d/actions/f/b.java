// Stand-in for the cocos2d-android engine (obfuscated build, new mapping): org.cocos2d.actions.f.b = CCDelayTime.
package org.cocos2d.actions.f;

import org.cocos2d.actions.interval.CCIntervalAction;

public class b extends CCIntervalAction {
	protected b(float duration) {
		super(duration);
	}

	public static b d(float duration) {
		return new b(duration);
	}
}
