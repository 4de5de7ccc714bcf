// Stand-in for the cocos2d-android engine: CCDelayTime, an action that only lasts its duration.
package org.cocos2d.actions.interval;

public class CCDelayTime extends CCIntervalAction {
	protected CCDelayTime(float duration) {
		super(duration);
	}

	public static CCDelayTime action(float duration) {
		return new CCDelayTime(duration);
	}
}
