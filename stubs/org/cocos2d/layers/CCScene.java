// Stand-in for the cocos2d-android engine: CCScene, the root node the director runs (content size = winSize).
// Pause()/Resume() are the fork's hooks the director calls from its onPause/onResume (o()/p()); empty here.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	public CCScene() {
		relativeAnchorPoint = false;
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public void Pause() {
	}

	public void Resume() {
	}
}
