// Stand-in for the cocos2d-android engine: CCInstantAction, an action of no duration that acts when it starts.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCInstantAction extends CCFiniteTimeAction {
	protected CCInstantAction() {
		super(0);
	}

	@Override
	public void step(float dt) {
		update(1);
	}

	@Override
	public boolean isDone() {
		return true;
	}
}
