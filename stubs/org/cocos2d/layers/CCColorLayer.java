// Stand-in for the cocos2d-android engine: CCColorLayer, a layer filled with a colour (not drawn); its opacity
// starts at the colour's alpha and is what the fade actions change.
package org.cocos2d.layers;

import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer implements CCRGBAProtocol {
	private int opacity;

	protected CCColorLayer(ccColor4B color) {
		opacity = color == null ? 255 : color.alpha;
	}

	public static CCColorLayer node(ccColor4B color) {
		return new CCColorLayer(color);
	}

	@Override
	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	@Override
	public int getOpacity() {
		return opacity;
	}
}
