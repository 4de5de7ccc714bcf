// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.actions.h = UpdateCallback, a timer
// callback scheduled on a node (schedule(h, interval)); update gets the seconds since its last call.
// The real name UpdateCallback extends it, so callbacks of either name can be scheduled and held as h.
package org.cocos2d.actions;

public interface h {
	void update(float dt);
}
