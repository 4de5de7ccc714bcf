// Stand-in for the cocos2d-android engine: CCCallFuncND: calls target.selector(node, data) with the node that runs
// it (null if execute() is called without running it) and the data.
package org.cocos2d.actions.instant;

import org.cocos2d.utils.Selectors;

public class CCCallFuncND extends CCCallFuncN {
	private final Object data;

	protected CCCallFuncND(Object target, String selector, Object data) {
		super(target, selector);
		this.data = data;
	}

	public static CCCallFuncND action(Object target, String selector, Object data) {
		return new CCCallFuncND(target, selector, data);
	}

	@Override
	public void execute() {
		Selectors.invokeLeading(callTarget, selector, target, data);
	}
}
