package com.iflytek.hipanda.platform.main.component;

import android.graphics.Rect;

import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;
import com.iflytek.hipanda.platform.main.control.ButtonSprite;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

/**
 * Builds and places the sprites and buttons of the module layers. Places are
 * given as on the screen: x from the left, y from the TOP (as touches come),
 * either in pixels or as rates of the window size ({@link SpritePosition});
 * they are switched to the GL coordinates (y from the bottom) of the nodes.
 * Images are loaded for the design density (see {@link ScreenUtil#fixDensity}).
 */
public class SpriteUtil {

	/** A place as rates of the window size (y from the top) and the anchor point put there. */
	public static class SpritePosition {
		/**
		 * x and y are rates of the window size, so 0.5, 0.5 is the center. The anchor is the
		 * node's own rate point placed there.
		 */
		public final float x;
		public final float y;
		public final float anchorX;
		public final float anchorY;

		public SpritePosition(float x, float y, float anchorX, float anchorY) {
			this.x = x;
			this.y = y;
			this.anchorX = anchorX;
			this.anchorY = anchorY;
		}
	}

	private static CCTexture2D texture(String path) {
		// Every image goes through the shared cache at ScreenUtil.fixDensity(240), so the same
		// path gives the cached texture.
		return CCTextureCache.sharedTextureCache().addImage(path, ScreenUtil.fixDensity(240));
	}

	/** The GL point of the screen point (x, y from the top). */
	public static CGPoint getSwitchPosition(float x, float y) {
		// For example, a window 800 high turns y 100 from the top into GL y 700.
		return CGPoint.ccp(x, CCDirector.sharedDirector().winSize().height - y);
	}

	/**
	 * The screen rectangle (y from the top) of size w x h whose top-left corner
	 * is the node's position (a flash sprite draws right and down from there).
	 */
	public static Rect getSwitchRect(CCNode node, float w, float h) {
		CGPoint pos = node.getPosition();
		// Node y is flipped to a top edge. With height 800 and pos.y 700, top is 100 and the rect
		// spans (x, 100) to (x+w, 100+h).
		float top = CCDirector.sharedDirector().winSize().height - pos.y;
		return new Rect((int) pos.x, (int) top, (int) (pos.x + w), (int) (top + h));
	}

	/** Whether the screen point (x, y from the top) is on the node. */
	public static boolean spriteContainsPoint(CCNode node, float x, float y) {
		// A null or hidden node never contains a point.
		if (node == null || !node.getVisible()) {
			return false;
		}
		// Touch y is flipped before converting. A point exactly at the width or height counts as
		// outside.
		CGPoint local = node.convertToNodeSpace(x, CCDirector.sharedDirector().winSize().height - y);
		CGSize size = node.getContentSize();
		return local != null && local.x >= 0 && local.y >= 0 && local.x < size.width && local.y < size.height;
	}

	public static void setPositionOfSprite(CCNode node, SpritePosition pos) {
		CGSize win = CCDirector.sharedDirector().winSize();
		node.setAnchorPoint(pos.anchorX, pos.anchorY);
		// Rates become pixels with y flipped, for example y 0.25 on an 800 high window gives 600.
		node.setPosition(pos.x * win.width, (1 - pos.y) * win.height);
	}

	/** Puts the node at the screen point (x, y from the top). */
	public static void setPositionOfSprite(CCNode node, float x, float y) {
		node.setPosition(getSwitchPosition(x, y));
	}

	private static void replace(CCNode parent, CCNode old) {
		// The old node is removed only while it is still a child of this parent; true also cleans
		// up its actions.
		if (old != null && old.getParent() == parent) {
			parent.removeChild(old, true);
		}
	}

	/** A sprite of folder + image placed at pos, added to the parent (replacing the old one). */
	public static CCSprite initSprite(CCNode parent, CCSprite old, String folder, String image, SpritePosition pos) {
		replace(parent, old);
		CCSprite sprite = new CCSprite(texture(folder + image));
		setPositionOfSprite(sprite, pos);
		parent.addChild(sprite);
		return sprite;
	}

	/** A sprite of folder + image at the screen rates (x, y from the top), added to the parent. */
	public static CCSprite initSprite(CCNode parent, CCSprite old, String folder, String image, float x, float y) {
		// Anchor 0.5, 0.5 centers the sprite on the point.
		return initSprite(parent, old, folder, image, new SpritePosition(x, y, 0.5f, 0.5f));
	}

	/** A sprite of folder + image added to the parent with z order z (placed by the caller). */
	public static CCSprite initSprite(CCNode parent, CCSprite old, int z, String folder, String image) {
		replace(parent, old);
		CCSprite sprite = new CCSprite(texture(folder + image));
		parent.addChild(sprite, z);
		return sprite;
	}

	/** A progress bar showing folder + image, placed at pos and added to the parent. */
	public static CCProgressTimer initSprite(CCNode parent, CCProgressTimer old, String folder, String image,
			SpritePosition pos) {
		replace(parent, old);
		CCProgressTimer timer = CCProgressTimer.progress(texture(folder + image));
		setPositionOfSprite(timer, pos);
		parent.addChild(timer);
		return timer;
	}

	/** A label showing text at font size fontSize (sp), placed at pos and added to the parent. */
	public static CCLabel initSprite(CCNode parent, CCLabel old, String text, int fontSize, SpritePosition pos) {
		replace(parent, old);
		// The font size is given in sp and converted to pixels.
		CCLabel label = CCLabel.makeLabel(text, "DroidSans", ScreenUtil.spToPx(fontSize));
		setPositionOfSprite(label, pos);
		parent.addChild(label);
		return label;
	}

	public static CCMenu initMenuSprite(CCNode parent, CCMenu old, String folder, String[] images, SpritePosition pos,
			String selector) {
		// Uses z order 0 and tag 0.
		return initMenuSprite(parent, old, folder, images, pos, 0, 0, selector);
	}

	/**
	 * A button (in its own menu) of folder + images (normal, pressed; one image
	 * serves both) placed at pos and added to the parent with z order z and tag
	 * tag (the button has the tag too); pressing it calls
	 * parent.selector(Object sender, Object data).
	 */
	public static CCMenu initMenuSprite(CCNode parent, CCMenu old, String folder, String[] images, SpritePosition pos,
			int z, int tag, String selector) {
		replace(parent, old);
		CCSprite normal = new CCSprite(texture(folder + images[0]));
		CCSprite pressed = new CCSprite(texture(folder + images[images.length > 1 ? 1 : 0]));
		ButtonSprite button = ButtonSprite.itemWithoutDisabled(normal, pressed, parent, selector);
		setPositionOfSprite(button, pos);
		// The menu is transparent and sits at 0,0, so the button's own position is its place on
		// the parent.
		CCMenu menu = new CCMenu(new ccColor4B(0, 0, 0, 0));
		menu.setPosition(0, 0);
		// The button and its menu share the tag, so either can be found by it.
		menu.addChild(button, 0, tag);
		parent.addChild(menu, z, tag);
		return menu;
	}
}
