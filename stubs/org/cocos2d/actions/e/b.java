// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.actions.e.b = CCCallFuncN: calls
// target.selector(node) with the node that runs it.
package org.cocos2d.actions.e;

import org.cocos2d.utils.Selectors;

public class b extends a {
	protected b(Object target, String selector) {
		super(target, selector);
	}

	public static b b(Object target, String selector) {
		return new b(target, selector);
	}

	@Override
	public void j() {
		Selectors.invokeLeading(callTarget, selector, target);
	}
}
