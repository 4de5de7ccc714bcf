// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.nodes.i = CCSpriteFrame.
package org.cocos2d.nodes;

public class i extends CCSpriteFrame {
	public i() {
	}
}
