// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.actions.e.a = CCCallFunc: when it starts
// it calls target.selector() by reflection. j() = execute.
package org.cocos2d.actions.e;

import org.cocos2d.actions.instant.CCInstantAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.utils.Selectors;

public class a extends CCInstantAction {
	protected final Object callTarget;
	protected final String selector;

	protected a(Object target, String selector) {
		this.callTarget = target;
		this.selector = selector;
	}

	public static a a(Object target, String selector) {
		return new a(target, selector);
	}

	@Override
	public void startWithTarget(CCNode target) {
		super.startWithTarget(target);
		j();
	}

	/** execute */
	public void j() {
		Selectors.invokeLeading(callTarget, selector);
	}
}
