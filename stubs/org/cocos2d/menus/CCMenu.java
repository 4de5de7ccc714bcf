// Stand-in for the cocos2d-android engine: CCMenu, a touch-enabled layer holding menu items; the fork's
// constructor takes a colour (not drawn). Position (0, 0). Menus get touches before other layers: a touch that
// goes down on a visible, enabled item (hit-tested with the item's content size through every node transform)
// selects it and belongs to this menu until it ends; the item under the finger on release is activated.
// A menu that is hidden (itself or an ancestor) or has touches disabled takes no touches.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class CCMenu extends CCLayer {
	private CCMenuItem selectedItem;

	public CCMenu(ccColor4B color) {
		setIsTouchEnabled(true);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (!isTouchEnabled() || !shown()) {
			return false;
		}
		CCMenuItem item = itemForTouch(event);
		if (item == null) {
			return false;
		}
		selectedItem = item;
		item.selected();
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CCMenuItem item = itemForTouch(event);
		if (item != selectedItem) {
			if (selectedItem != null) {
				selectedItem.unselected();
			}
			selectedItem = item;
			if (item != null) {
				item.selected();
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCMenuItem item = selectedItem;
		selectedItem = null;
		if (item != null) {
			item.unselected();
			item.activate();
		}
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		if (selectedItem != null) {
			selectedItem.unselected();
			selectedItem = null;
		}
		return true;
	}

	private boolean shown() {
		for (CCNode n = this; n != null; n = n.getParent()) {
			if (!n.getVisible()) {
				return false;
			}
		}
		return true;
	}

	private CCMenuItem itemForTouch(MotionEvent event) {
		CGPoint touch = CCDirector.sharedDirector().convertToGL(org.cocos2d.types.CGPoint.ccp(event.getX(), event.getY()));
		for (CCNode child : getChildren()) {
			if (child instanceof CCMenuItem && child.getVisible() && ((CCMenuItem) child).isEnabled()) {
				CGPoint local = child.convertToNodeSpace(touch.x, touch.y);
				CGSize size = child.getContentSize();
				if (local != null && local.x >= 0 && local.y >= 0 && local.x < size.width && local.y < size.height) {
					return (CCMenuItem) child;
				}
			}
		}
		return null;
	}
}
