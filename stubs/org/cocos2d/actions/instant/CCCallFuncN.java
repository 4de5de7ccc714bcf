// Stand-in for the cocos2d-android engine: CCCallFuncN: calls target.selector(node) with the node that runs it.
package org.cocos2d.actions.instant;

import org.cocos2d.utils.Selectors;

public class CCCallFuncN extends CCCallFunc {
	protected CCCallFuncN(Object target, String selector) {
		super(target, selector);
	}

	public static CCCallFuncN action(Object target, String selector) {
		return new CCCallFuncN(target, selector);
	}

	@Override
	public void execute() {
		Selectors.invokeLeading(callTarget, selector, target);
	}
}
