// Stand-in for the cocos2d-android engine: CCMenuItem, a node in a CCMenu that calls target.selector(sender, data)
// (by reflection; data is null) when activated while enabled. Anchor (0.5, 0.5).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.utils.Selectors;

public class CCMenuItem extends CCNode {
	protected final Object target;
	protected final String selector;
	private boolean enabled = true;
	private boolean selected;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public void setIsEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void selected() {
		selected = true;
	}

	public void unselected() {
		selected = false;
	}

	public boolean isSelected() {
		return selected;
	}

	public void activate() {
		if (enabled && target != null && selector != null) {
			Selectors.invokeLeading(target, selector, this, null);
		}
	}
}
