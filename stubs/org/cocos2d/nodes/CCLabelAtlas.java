// Stand-in for the cocos2d-android engine: CCLabelAtlas, a string drawn with a character map image of fixed-size
// cells (nothing is drawn). Content size = number of characters x cell width, cell height.
package org.cocos2d.nodes;

import org.cocos2d.protocols.CCLabelProtocol;
import org.cocos2d.types.CGSize;

/**
 * This extends CCNode here, while the engine's CCLabelAtlas is a CCAtlasNode.
 */
public class CCLabelAtlas extends CCNode implements CCLabelProtocol {
	private final String charMapFile;
	private final int itemWidth;
	private final int itemHeight;
	private final char startChar;
	private String text;

	protected CCLabelAtlas(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		this.charMapFile = charMapFile;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.startChar = startChar;
		setString(text);
	}

	public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		return new CCLabelAtlas(text, charMapFile, itemWidth, itemHeight, startChar);
	}

	@Override
	public void setString(String text) {
		this.text = text == null ? "" : text;
		setContentSize(new CGSize(this.text.length() * itemWidth, itemHeight));
	}

	@Override
	public String toString() {
		return "CCLabelAtlas \"" + text + "\" (" + charMapFile + " from '" + startChar + "')";
	}
}
