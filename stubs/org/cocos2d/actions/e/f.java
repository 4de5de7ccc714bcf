// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.actions.e.f = CCShow: shows the node
// when it starts. i() makes one.
package org.cocos2d.actions.e;

import org.cocos2d.actions.instant.CCInstantAction;

public class f extends CCInstantAction {
	public static f i() {
		return new f();
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode target) {
		super.startWithTarget(target);
		target.setVisible(true);
	}
}
