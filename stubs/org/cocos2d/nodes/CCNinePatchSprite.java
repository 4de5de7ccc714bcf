// Stand-in for the cocos2d-android fork: CCNinePatchSprite, a sprite whose texture is stretched around a centre
// rectangle to any content size (nothing is drawn). Starts at the texture's size; setContentSize resizes it.
package org.cocos2d.nodes;

import org.cocos2d.opengl.f;
import org.cocos2d.types.CGRect;

public class CCNinePatchSprite extends CCSprite {
	protected CCNinePatchSprite(f texture, CGRect centre) {
		super(texture);
	}

	public static CCNinePatchSprite make(f texture, CGRect centre) {
		return new CCNinePatchSprite(texture, centre);
	}
}
