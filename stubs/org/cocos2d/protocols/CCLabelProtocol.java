// Stand-in for the cocos2d-android engine: nodes that show a string (CCLabel, CCLabelAtlas).
package org.cocos2d.protocols;

public interface CCLabelProtocol {
	void setString(String text);
}
