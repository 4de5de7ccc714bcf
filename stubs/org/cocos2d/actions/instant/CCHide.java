// Stand-in for the cocos2d-android engine: CCHide: hides the node when it starts. action() makes one.
package org.cocos2d.actions.instant;

public class CCHide extends CCInstantAction {
	public static CCHide action() {
		return new CCHide();
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode target) {
		super.startWithTarget(target);
		target.setVisible(false);
	}
}
