// Stand-in for the cocos2d-android engine: CCSprite, a node showing a texture (nothing is drawn). Anchor (0.5, 0.5);
// made from a texture (or an image path, through the texture cache) its content size is the texture's size.
// As in the engine, setTexture keeps the sprite's size and setTextureRect sets it; the fork's setTextTexture
// shows a text texture at the texture's size. setDisplayFrame/isFrameDisplayed are what CCAnimate calls.
package org.cocos2d.nodes;

import org.cocos2d.opengl.f;
import org.cocos2d.protocols.CCRGBAProtocol;

public class CCSprite extends d implements CCRGBAProtocol {
	private f texture;
	private int opacity = 255;
	private CCSpriteFrame displayFrame;

	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public CCSprite(String path) {
		this(k.a().a(path));
	}

	public CCSprite(f texture) {
		this();
		this.texture = texture;
		if (texture != null) {
			setContentSize(texture.j());
		}
	}

	public static CCSprite sprite(f texture) {
		return new CCSprite(texture);
	}

	public void setTexture(f texture) {
		this.texture = texture;
	}

	public f getTexture() {
		return texture;
	}

	public void setTextureRect(org.cocos2d.types.CGSize size) {
		setContentSize(size);
	}

	public void setTextTexture(f texture) {
		this.texture = texture;
		if (texture != null) {
			setContentSize(texture.j());
		}
	}

	@Override
	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	@Override
	public int getOpacity() {
		return opacity;
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		displayFrame = frame;
		if (frame != null && frame.getTexture() != null) {
			setTextTexture(frame.getTexture());
		}
	}

	public boolean isFrameDisplayed(CCSpriteFrame frame) {
		return displayFrame == frame;
	}

	public CCSpriteFrame displayedFrame() {
		return displayFrame;
	}
}
