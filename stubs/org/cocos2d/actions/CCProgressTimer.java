// Stand-in for the cocos2d-android engine: CCProgressTimer, a node showing part of a texture by a percentage
// (not drawn): the type and percentage (0..100) are kept; content size = the texture's.
package org.cocos2d.actions;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;

public class CCProgressTimer extends CCNode {
	private int type;
	private float percentage;

	protected CCProgressTimer(CCTexture2D texture) {
		setAnchorPoint(0.5f, 0.5f);
		if (texture != null) {
			setContentSize(texture.getContentSize());
		}
	}

	public static CCProgressTimer progress(CCTexture2D texture) {
		return new CCProgressTimer(texture);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPercentage(float percentage) {
		this.percentage = Math.max(0, Math.min(100, percentage));
	}
}
