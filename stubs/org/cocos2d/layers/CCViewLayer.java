// Stand-in for the cocos2d-android fork (iFlytek): CCViewLayer, a layer of a given size (winSize by default) with
// an optional background sprite bkSprite_ (setBackground: a sprite of the texture centred in the layer, behind the
// children) and children placed by fractions of the layer's width/height (addChild(node, xRate, yRate) and
// addChild(node, z, tag, xRate, yRate)). The colour argument is not drawn.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class CCViewLayer extends CCLayer {
	public CCSprite bkSprite_;

	public CCViewLayer() {
	}

	public CCViewLayer(ccColor4B color) {
	}

	public CCViewLayer(ccColor4B color, float width, float height) {
		setContentSize(new CGSize(width, height));
	}

	public void setBackground(CCTexture2D texture) {
		if (bkSprite_ != null) {
			removeChild(bkSprite_, true);
		}
		bkSprite_ = new CCSprite(texture);
		bkSprite_.setPosition(getWidth() / 2, getHeight() / 2);
		addChild(bkSprite_, Integer.MIN_VALUE);
	}

	public float getWidth() {
		return getContentSize().width;
	}

	public float getHeight() {
		return getContentSize().height;
	}

	public void addChild(CCNode child, float xRate, float yRate) {
		child.setPosition(getWidth() * xRate, getHeight() * yRate);
		addChild(child);
	}

	public void addChild(CCNode child, int z, int tag, float xRate, float yRate) {
		child.setPosition(getWidth() * xRate, getHeight() * yRate);
		addChild(child, z, tag);
	}
}
