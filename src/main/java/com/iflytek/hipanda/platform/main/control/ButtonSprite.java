/*
 * A cocos2d menu item that can switch between named sets of images, called skins. Each skin holds
 * three sprites (normal, selected, disabled), stored in a map by key. Both constructors store the
 * images they receive as the "default" skin, so selectSkin(SKIN_DEFAULT) can restore them after
 * another skin was chosen. The static createSprite factories load textures through the shared
 * texture cache, build the item and place it at x, y. Visibility is kept as an int flag alongside
 * the node's own visible state.
 */
package com.iflytek.hipanda.platform.main.control;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;

import java.util.HashMap;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class ButtonSprite extends CCMenuItemSprite {
	
	private static final String TAG = "ButtonSprite";
	
	private String mNormalImage;
	
	private String mPressedImage;
	
	/**
	 * 0 means visible and any other value means hidden; setVisibility stores the raw value.
	 */
	private int mVisibility = 0;
	
	/**
	 * Holds the x and y given to createSprite. Other calls to setPosition do not change these
	 * fields.
	 */
	public float mPosX = 0;
	public float mPosY = 0;
	
	public static final String SKIN_DEFAULT = "default";
	public static final String SKIN_SECOND = "second";
	public static final String SKIN_THIRD = "third";
	
	/**
	 * Each array has index 0 for normal, 1 for selected and 2 for disabled, and any slot may be
	 * null. Storing a skin under an existing key replaces it.
	 */
	public HashMap<String, CCSprite[]> skins = new HashMap<String, CCSprite[]>();
	
	/**
	 * Declared to return CCMenuItemSprite, but builds a ButtonSprite; this overload leaves the
	 * disabled image null.
	 */
	public static CCMenuItemSprite item(CCNode normalSprite, CCNode selectedSprite,
			CCNode block, String selector) {
		return itemWithoutDisabled(normalSprite, selectedSprite, block, selector);
	}
	
	public static CCMenuItemSprite item(CCNode normalSprite, CCNode selectedSprite,
			CCNode disabledSprite, CCNode block, String selector) {
		return itemWithDisabled(normalSprite, selectedSprite, disabledSprite, block, selector);
	}
	
	protected ButtonSprite(CCNode normalSprite, CCNode pressedSprite, CCNode disabledSprite, 
			CCNode block, String selector) {
		super(normalSprite, pressedSprite, disabledSprite, block, selector);
		
		// The casts need CCSprite instances: any other CCNode type throws ClassCastException,
		// while null values pass through unchanged.
		setSkin(SKIN_DEFAULT, (CCSprite)normalSprite, (CCSprite)pressedSprite, (CCSprite)disabledSprite);
	}
	
	protected ButtonSprite(CCNode normalSprite, CCNode pressedSprite, CCNode disabledSprite, 
			CCNode block, String selector, String blockArg) {
		super(normalSprite, pressedSprite, disabledSprite, block, selector, blockArg);
		
		setSkin(SKIN_DEFAULT, (CCSprite)normalSprite, (CCSprite)pressedSprite, (CCSprite)disabledSprite);
	}
	
	public void setSkin(String key, CCSprite normalSprite, CCSprite selectedSprite, CCSprite disabledSprite) {
		CCSprite[] sprites = new CCSprite[3];
		sprites[0] = normalSprite;
		sprites[1] = selectedSprite;
		sprites[2] = disabledSprite;
		skins.put(key, sprites);
	}
	
	/**
	 * Each non-null path is loaded through the texture cache with fixDensity(240). A null path
	 * leaves that slot null.
	 */
	public void setSkin(String key, String normalSprite, String selectedSprite, String disabledSprite) {
		CCSprite[] sprites = new CCSprite[3];
		if (normalSprite != null) {
			sprites[0] = new CCSprite(CCTextureCache.sharedTextureCache().addImage(normalSprite, ScreenUtil.fixDensity(240)));
		}
		if (selectedSprite != null) {
			sprites[1] = new CCSprite(CCTextureCache.sharedTextureCache().addImage(selectedSprite, ScreenUtil.fixDensity(240)));
		}
		if (disabledSprite != null) {
			sprites[2] = new CCSprite(CCTextureCache.sharedTextureCache().addImage(disabledSprite, ScreenUtil.fixDensity(240)));
		}
		skins.put(key, sprites);
	}
	
	public void selectSkin(String key) {
		// An unknown key does nothing, so the current images stay in place.
		CCSprite[] sprites = skins.get(key);
		if (sprites != null) {
			setNormalImage(sprites[0]);
			setSelectedImage(sprites[1]);
			setDisabledImage(sprites[2]);
		}
	}
	
	/** helper constructor */
	public static ButtonSprite itemWithoutDisabled(CCNode normalSprite, CCNode selectedSprite,
			CCNode block, String selector) {
		return new ButtonSprite(normalSprite, selectedSprite,null, block,
				selector);
	}
	
	/** helper constructor */
	public static ButtonSprite itemWithDisabled(CCNode normalSprite, CCNode selectedSprite,
			CCNode disabledSprite, CCNode block, String selector) {
		return new ButtonSprite(normalSprite, selectedSprite, disabledSprite, block,
				selector);
	}
	
	/** helper constructor */
	public static ButtonSprite item(CCNode normalSprite, CCNode selectedSprite,
			CCNode disabledSprite, CCNode block, String selector, String blockArg) {
		return new ButtonSprite(normalSprite, selectedSprite, disabledSprite,
				block, selector, blockArg);
	}
	
	/**
	 * Unlike the other two factories, this one loads textures without the density argument and
	 * scales the item by FlashShapeInfo.Scale; it has no disabled image.
	 */
	public static ButtonSprite createSprite(String btnImage,
			String pressedImage, float x, float y, CCNode block, String selector) {
		CCSprite normalSprite = null;
		CCSprite pressedSprite = null;
		ButtonSprite sprite = null;

		if (null != btnImage) {
			CCTexture2D normal = CCTextureCache.sharedTextureCache().addImage(btnImage);
			normalSprite = new CCSprite(normal);
		}
		if (null != pressedImage) {
			CCTexture2D pressed = CCTextureCache.sharedTextureCache().addImage(pressedImage);
			pressedSprite = new CCSprite(pressed);
		}
		sprite = ButtonSprite.itemWithoutDisabled(normalSprite, pressedSprite, block,
				selector);
		if (null != sprite) {
			sprite.mPosX = x;
			sprite.mPosY = y;
			sprite.setPosition(x, y);
			sprite.setScale(FlashShapeInfo.Scale);
		} else {
			DebugLog.LogD(TAG,"Error in createSprite(): sprite create failed");
		}

		return sprite;
	}
	
	/**
	 * Textures are loaded with fixDensity(240), and no FlashShapeInfo scale is applied, so the
	 * same image can appear at a different size than with the two-image factory.
	 */
	public static ButtonSprite createSprite(String btnImage,
			String pressedImage,  String disabledImage, float x, float y, CCNode block, String selector) {
		CCSprite normalSprite = null;
		CCSprite pressedSprite = null;
		CCSprite disabledSprite = null;
		ButtonSprite sprite = null;

		if (null != btnImage) {
			CCTexture2D normal = CCTextureCache.sharedTextureCache().addImage(btnImage,ScreenUtil.fixDensity(240));
			normalSprite = new CCSprite(normal);
		}
		if (null != pressedImage) {
			CCTexture2D pressed = CCTextureCache.sharedTextureCache().addImage(pressedImage,ScreenUtil.fixDensity(240));
			pressedSprite = new CCSprite(pressed);
		}
		if (null != disabledImage) {
			CCTexture2D disabled = CCTextureCache.sharedTextureCache().addImage(disabledImage,ScreenUtil.fixDensity(240));
			disabledSprite = new CCSprite(disabled);
		}
		sprite = ButtonSprite.itemWithDisabled(normalSprite, pressedSprite, disabledSprite, block,
				selector);
		if (null != sprite) {
			sprite.mPosX = x;
			sprite.mPosY = y;
			sprite.setPosition(x, y);
		} else {
			DebugLog.LogD(TAG,"Error in createSprite(): sprite create failed");
		}
		return sprite;
	}
	
	/**
	 * Same as the previous factory, but blockArg is passed to the constructor and on to the
	 * CCMenuItemSprite constructor that takes it.
	 */
	public static ButtonSprite createSprite(String btnImage,
			String pressedImage,  String disabledImage, float x, float y, CCNode block, String selector,
			String blockArg) {
		CCSprite normalSprite = null;
		CCSprite pressedSprite = null;
		CCSprite disabledSprite = null;
		ButtonSprite sprite = null;

		if (null != btnImage) {
			CCTexture2D normal = CCTextureCache.sharedTextureCache().addImage(btnImage,ScreenUtil.fixDensity(240));
			normalSprite = new CCSprite(normal);
		}
		if (null != pressedImage) {
			CCTexture2D pressed = CCTextureCache.sharedTextureCache().addImage(pressedImage,ScreenUtil.fixDensity(240));
			pressedSprite = new CCSprite(pressed);
		}
		if (null != disabledImage) {
			CCTexture2D disabled = CCTextureCache.sharedTextureCache().addImage(disabledImage,ScreenUtil.fixDensity(240));
			disabledSprite = new CCSprite(disabled);
		}
		sprite = ButtonSprite.item(normalSprite, pressedSprite, disabledSprite, block,
				selector, blockArg);
		if (null != sprite) {
			sprite.mPosX = x;
			sprite.mPosY = y;
			sprite.setPosition(x, y);
		} else {
			DebugLog.LogD(TAG,"Error in createSprite(): sprite create failed");
		}
		return sprite;
	}
	
	/**
	 * For example, val 0 shows the item, while 1 or 8 hide it and are still stored and returned by
	 * getVisibility unchanged.
	 */
	public void setVisibility(int val){
		DebugLog.LogD("LayerButtons",
				"VISIBLE: " + 0 + " | val: " + val);

		if (val == 0) {
			setVisible(true);
		} else {
			setVisible(false);
		}

		mVisibility = val;
		
	}
	
	public int getVisibility(){
		return mVisibility;
	}
	
	public void setBackgroundResource(String btnImage, String pressedImage) {
		 // The strings are compared by reference identity, not by content with equals.
		 if (btnImage != mNormalImage || pressedImage != mPressedImage) {
			 // These images are loaded without the density argument used by setSkin and the
			 // three-image factories.
			 setNormalImage(CCTextureCache.sharedTextureCache().addImage(btnImage));
			 setSelectedImage(CCTextureCache.sharedTextureCache().addImage(pressedImage));
		 }

	}

	
}
