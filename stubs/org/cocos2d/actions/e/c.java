// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.actions.e.c = CCCallFuncND: calls
// target.selector(node, data) with the node that runs it (null if j() is called without running it) and the data.
// The real name org.cocos2d.actions.instant.CCCallFuncND is a subclass.
package org.cocos2d.actions.e;

import org.cocos2d.utils.Selectors;

public class c extends b {
	private final Object data;

	protected c(Object target, String selector, Object data) {
		super(target, selector);
		this.data = data;
	}

	public static c a(Object target, String selector, Object data) {
		return new c(target, selector, data);
	}

	@Override
	public void j() {
		Selectors.invokeLeading(callTarget, selector, target, data);
	}
}
