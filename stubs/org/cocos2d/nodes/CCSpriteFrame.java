// Stand-in for the cocos2d-android engine: CCSpriteFrame, a frame a sprite can show (here: its texture).
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSpriteFrame {
	private CCTexture2D texture;

	public CCSpriteFrame() {
	}

	public CCSpriteFrame(CCTexture2D texture) {
		this.texture = texture;
	}

	public CCTexture2D getTexture() {
		return texture;
	}
}
