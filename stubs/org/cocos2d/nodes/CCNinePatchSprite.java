// Stand-in for the cocos2d-android fork: CCNinePatchSprite, a sprite whose texture is stretched around a centre
// rectangle to any content size (nothing is drawn). Starts at the texture's size; setContentSize resizes it.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCNinePatchSprite extends CCSprite {
	protected CCNinePatchSprite(CCTexture2D texture, CGRect centre) {
		super(texture);
	}

	public static CCNinePatchSprite make(CCTexture2D texture, CGRect centre) {
		return new CCNinePatchSprite(texture, centre);
	}
}
