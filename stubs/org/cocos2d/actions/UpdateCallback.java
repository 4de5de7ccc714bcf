// Stand-in for the cocos2d-android engine: UpdateCallback, a timer callback scheduled on a node
// (schedule(UpdateCallback, interval)); update gets the seconds since its last call.
package org.cocos2d.actions;

public interface UpdateCallback {
	void update(float dt);
}
