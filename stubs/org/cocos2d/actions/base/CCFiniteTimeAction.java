// Stand-in for the cocos2d-android engine: CCFiniteTimeAction, an action with a duration in seconds.
package org.cocos2d.actions.base;

public class CCFiniteTimeAction extends org.cocos2d.actions.base.CCAction {
	protected float duration;

	protected CCFiniteTimeAction(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}
}
