// Stand-in for the cocos2d-android engine: CCCallFuncND under its real name (logic in actions.e.c).
package org.cocos2d.actions.instant;

public class CCCallFuncND extends org.cocos2d.actions.e.c {
	protected CCCallFuncND(Object target, String selector, Object data) {
		super(target, selector, data);
	}

	public static CCCallFuncND action(Object target, String selector, Object data) {
		return new CCCallFuncND(target, selector, data);
	}
}
