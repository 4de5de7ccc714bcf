// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.actions.a.a = CCAction, the base of all
// actions a node runs. a(int) = setTag. The node's loop calls step(dt) until isDone(), then stop().
package org.cocos2d.actions.a;

import org.cocos2d.nodes.CCNode;

public class a {
	protected CCNode target;
	private int tag = -1;

	/** setTag */
	public void a(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public CCNode getTarget() {
		return target;
	}

	public void startWithTarget(CCNode target) {
		this.target = target;
	}

	public void step(float dt) {
	}

	/** t from 0 to 1 over the action's duration. */
	public void update(float t) {
	}

	public boolean isDone() {
		return true;
	}

	public void stop() {
	}
}
