// Stand-in for the cocos2d-android engine: CCMenuItemLabel, a menu item shown with a label node; its content size
// is the label's. The fork's setString(text) sets the label's text.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCLabelProtocol;

/**
 * Selecting does not zoom the label here, unlike the engine's label item, which scales it up while
 * selected.
 */
public class CCMenuItemLabel extends CCMenuItem {
	private final CCNode label;

	protected CCMenuItemLabel(CCNode label, Object target, String selector) {
		super(target, selector);
		this.label = label;
		setContentSize(label.getContentSize());
	}

	public static CCMenuItemLabel item(CCNode label, Object target, String selector) {
		return new CCMenuItemLabel(label, target, selector);
	}

	public void setString(String text) {
		if (label instanceof CCLabelProtocol) {
			((CCLabelProtocol) label).setString(text);
			setContentSize(label.getContentSize());
		}
	}
}
