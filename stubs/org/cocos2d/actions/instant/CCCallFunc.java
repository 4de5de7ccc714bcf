// Stand-in for the cocos2d-android engine: CCCallFunc: when it starts it calls target.selector() by reflection
// (execute()).
package org.cocos2d.actions.instant;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.utils.Selectors;

public class CCCallFunc extends CCInstantAction {
	protected final Object callTarget;
	protected final String selector;

	protected CCCallFunc(Object target, String selector) {
		this.callTarget = target;
		this.selector = selector;
	}

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	@Override
	public void startWithTarget(CCNode target) {
		super.startWithTarget(target);
		execute();
	}

	/** execute */
	public void execute() {
		Selectors.invokeLeading(callTarget, selector);
	}
}
