// Stand-in for the cocos2d-android engine: CCShow: shows the node when it starts. action() makes one.
package org.cocos2d.actions.instant;

public class CCShow extends CCInstantAction {
	public static CCShow action() {
		return new CCShow();
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode target) {
		super.startWithTarget(target);
		target.setVisible(true);
	}
}
