// Stand-in for the cocos2d-android engine: CCMenuItemSprite, a menu item shown with a normal / selected / disabled
// node (not drawn; the item's content size is the normal image's). The fork adds setNormalImage/SelectedImage of a
// texture, and a long-click selector (second String of the 6-argument constructor): with setLongClickEnable(true),
// holding the item for the long-press timeout calls the selector, and the release that follows calls the
// long-click selector instead of the selector (press-to-talk). Opacity is passed on to the images.
package org.cocos2d.menus;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewConfiguration;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.utils.Selectors;

public class CCMenuItemSprite extends CCMenuItem implements CCRGBAProtocol {
	private CCNode normalImage;
	private CCNode selectedImage;
	private CCNode disabledImage;
	private final String longClickSelector;
	private boolean longClickEnabled;
	private boolean longPressed;
	private int opacity = 255;
	private Handler handler;
	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			if (isSelected() && isEnabled()) {
				longPressed = true;
				CCMenuItemSprite.super.activate();
			}
		}
	};

	public CCMenuItemSprite(CCNode normal, CCNode selected, CCNode disabled, CCNode target, String selector) {
		this(normal, selected, disabled, target, selector, null);
	}

	public CCMenuItemSprite(CCNode normal, CCNode selected, CCNode disabled, CCNode target, String selector, String longClickSelector) {
		this((Object) target, selector, longClickSelector);
		setNormalImage(normal);
		setSelectedImage(selected);
		setDisabledImage(disabled);
	}

	protected CCMenuItemSprite(Object target, String selector, String longClickSelector) {
		super(target, selector);
		this.longClickSelector = longClickSelector;
	}

	public void setNormalImage(CCNode image) {
		normalImage = image;
		if (image != null) {
			setContentSize(image.getContentSize());
		}
	}

	public void setNormalImage(CCTexture2D texture) {
		setNormalImage(new CCSprite(texture));
	}

	public void setSelectedImage(CCNode image) {
		selectedImage = image;
	}

	public void setSelectedImage(CCTexture2D texture) {
		setSelectedImage(new CCSprite(texture));
	}

	public void setDisabledImage(CCNode image) {
		disabledImage = image;
	}

	public void setLongClickEnable(boolean enable) {
		longClickEnabled = enable;
	}

	@Override
	public void setOpacity(int opacity) {
		this.opacity = opacity;
		for (CCNode image : new CCNode[] { normalImage, selectedImage, disabledImage }) {
			if (image instanceof CCRGBAProtocol) {
				((CCRGBAProtocol) image).setOpacity(opacity);
			}
		}
	}

	@Override
	public int getOpacity() {
		return opacity;
	}

	@Override
	public void selected() {
		super.selected();
		longPressed = false;
		if (longClickEnabled) {
			handler().postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
		}
	}

	@Override
	public void unselected() {
		super.unselected();
		if (handler != null) {
			handler.removeCallbacks(longPress);
		}
	}

	@Override
	public void activate() {
		if (longPressed) {
			longPressed = false;
			if (isEnabled() && target != null && longClickSelector != null) {
				Selectors.invokeLeading(target, longClickSelector, this, null);
			}
			return;
		}
		super.activate();
	}

	private Handler handler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}
}
