// Stand-in for the cocos2d-android engine: nodes that have an opacity (0..255), used by the fade actions.
package org.cocos2d.protocols;

public interface CCRGBAProtocol {
	int getOpacity();

	void setOpacity(int opacity);
}
