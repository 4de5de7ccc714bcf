// Stand-in for the cocos2d-android engine: CCSprite, a node showing a texture (nothing is drawn). Anchor (0.5, 0.5);
// made from a texture (or an image path, through the texture cache) its content size is the texture's size.
// As in the engine, setTexture keeps the sprite's size and setTextureRect sets it; the fork's setTextTexture
// shows a text texture at the texture's size. setDisplayFrame/isFrameDisplayed are what CCAnimate calls.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.protocols.CCRGBAProtocol;

public class CCSprite extends CCNode implements CCRGBAProtocol {
	private CCTexture2D texture;
	private int opacity = 255;
	private CCSpriteFrame displayFrame;

	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public CCSprite(String path) {
		this(CCTextureCache.sharedTextureCache().addImage(path));
	}

	public CCSprite(CCTexture2D texture) {
		this();
		this.texture = texture;
		if (texture != null) {
			setContentSize(texture.getContentSize());
		}
	}

	public static CCSprite sprite(CCTexture2D texture) {
		return new CCSprite(texture);
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	/**
	 * This takes only a size here, while the engine's setTextureRect takes a CGRect.
	 */
	public void setTextureRect(org.cocos2d.types.CGSize size) {
		setContentSize(size);
	}

	public void setTextTexture(CCTexture2D texture) {
		this.texture = texture;
		if (texture != null) {
			setContentSize(texture.getContentSize());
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
