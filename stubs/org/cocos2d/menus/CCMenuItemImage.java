// Stand-in for the cocos2d-android engine: CCMenuItemImage, a CCMenuItemSprite made from image paths (sprites
// through the texture cache); the target may be any object.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
	protected CCMenuItemImage(Object target, String selector) {
		super(target, selector, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return item(normal, selected, null, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, String disabled, Object target,
			String selector) {
		CCMenuItemImage item = new CCMenuItemImage(target, selector);
		item.setNormalImage(new CCSprite(normal));
		if (selected != null) {
			item.setSelectedImage(new CCSprite(selected));
		}
		if (disabled != null) {
			item.setDisabledImage(new CCSprite(disabled));
		}
		return item;
	}
}
