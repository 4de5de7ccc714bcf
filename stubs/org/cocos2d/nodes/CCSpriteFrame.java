// Stand-in for the cocos2d-android engine: CCSpriteFrame, a frame a sprite can show (here: its texture).
// The obfuscated name nodes.i is a subclass.
package org.cocos2d.nodes;

import org.cocos2d.opengl.f;

public class CCSpriteFrame {
	private f texture;

	public CCSpriteFrame() {
	}

	public CCSpriteFrame(f texture) {
		this.texture = texture;
	}

	public f getTexture() {
		return texture;
	}
}
