// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.actions.e.d = CCHide: hides the node
// when it starts. i() makes one.
package org.cocos2d.actions.e;

import org.cocos2d.actions.instant.CCInstantAction;

public class d extends CCInstantAction {
	public static d i() {
		return new d();
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode target) {
		super.startWithTarget(target);
		target.setVisible(false);
	}
}
