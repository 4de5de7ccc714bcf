// Stand-in for the cocos2d-android engine: CCAction, the base of all actions a node runs. setTag(int) sets its tag.
// The node's loop calls step(dt) until isDone(), then stop().
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCAction {
	protected CCNode target;
	private int tag = -1;

	/** setTag */
	public void setTag(int tag) {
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

	/**
	 * Target kept; cocos2d's stop clears it.
	 */
	public void stop() {
	}
}
