package com.iflytek.hipanda.platform.main.control;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;

import java.util.HashMap;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.d;
import org.cocos2d.nodes.k;
import org.cocos2d.opengl.f;

public class ButtonSprite extends CCMenuItemSprite {
	
	private static final String TAG = "ButtonSprite";
	
	private String mNormalImage;
	
	private String mPressedImage;
	
	private int mVisibility = 0;
	
	public float mPosX = 0;
	public float mPosY = 0;
	
	public static final String SKIN_DEFAULT = "default";
	public static final String SKIN_SECOND = "second";
	public static final String SKIN_THIRD = "third";
	
	public HashMap<String, CCSprite[]> skins = new HashMap<String, CCSprite[]>();
	
	public static CCMenuItemSprite item(d normalSprite, d selectedSprite,
			d block, String selector) {
		return itemWithoutDisabled(normalSprite, selectedSprite, block, selector);
	}
	
	public static CCMenuItemSprite item(d normalSprite, d selectedSprite,
			d disabledSprite, d block, String selector) {
		return itemWithDisabled(normalSprite, selectedSprite, disabledSprite, block, selector);
	}
	
	protected ButtonSprite(d normalSprite, d pressedSprite, d disabledSprite, 
			d block, String selector) {
		super(normalSprite, pressedSprite, disabledSprite, block, selector);
		
		setSkin(SKIN_DEFAULT, (CCSprite)normalSprite, (CCSprite)pressedSprite, (CCSprite)disabledSprite);
	}
	
	protected ButtonSprite(d normalSprite, d pressedSprite, d disabledSprite, 
			d block, String selector, String blockArg) {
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
	
	public void setSkin(String key, String normalSprite, String selectedSprite, String disabledSprite) {
		CCSprite[] sprites = new CCSprite[3];
		if (normalSprite != null) {
			sprites[0] = new CCSprite(k.a().a(normalSprite, ScreenUtil.fixDensity(240)));
		}
		if (selectedSprite != null) {
			sprites[1] = new CCSprite(k.a().a(selectedSprite, ScreenUtil.fixDensity(240)));
		}
		if (disabledSprite != null) {
			sprites[2] = new CCSprite(k.a().a(disabledSprite, ScreenUtil.fixDensity(240)));
		}
		skins.put(key, sprites);
	}
	
	public void selectSkin(String key) {
		CCSprite[] sprites = skins.get(key);
		if (sprites != null) {
			setNormalImage(sprites[0]);
			setSelectedImage(sprites[1]);
			setDisabledImage(sprites[2]);
		}
	}
	
	/** helper constructor */
	public static ButtonSprite itemWithoutDisabled(d normalSprite, d selectedSprite,
			d block, String selector) {
		return new ButtonSprite(normalSprite, selectedSprite,null, block,
				selector);
	}
	
	/** helper constructor */
	public static ButtonSprite itemWithDisabled(d normalSprite, d selectedSprite,
			d disabledSprite, d block, String selector) {
		return new ButtonSprite(normalSprite, selectedSprite, disabledSprite, block,
				selector);
	}
	
	/** helper constructor */
	public static ButtonSprite item(d normalSprite, d selectedSprite,
			d disabledSprite, d block, String selector, String blockArg) {
		return new ButtonSprite(normalSprite, selectedSprite, disabledSprite,
				block, selector, blockArg);
	}
	
	public static ButtonSprite createSprite(String btnImage,
			String pressedImage, float x, float y, d block, String selector) {
		CCSprite normalSprite = null;
		CCSprite pressedSprite = null;
		ButtonSprite sprite = null;

		if (null != btnImage) {
			f normal = k.a().a(btnImage);
			normalSprite = new CCSprite(normal);
		}
		if (null != pressedImage) {
			f pressed = k.a().a(pressedImage);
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
	
	public static ButtonSprite createSprite(String btnImage,
			String pressedImage,  String disabledImage, float x, float y, d block, String selector) {
		CCSprite normalSprite = null;
		CCSprite pressedSprite = null;
		CCSprite disabledSprite = null;
		ButtonSprite sprite = null;

		if (null != btnImage) {
			f normal = k.a().a(btnImage,ScreenUtil.fixDensity(240));
			normalSprite = new CCSprite(normal);
		}
		if (null != pressedImage) {
			f pressed = k.a().a(pressedImage,ScreenUtil.fixDensity(240));
			pressedSprite = new CCSprite(pressed);
		}
		if (null != disabledImage) {
			f disabled = k.a().a(disabledImage,ScreenUtil.fixDensity(240));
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
	
	public static ButtonSprite createSprite(String btnImage,
			String pressedImage,  String disabledImage, float x, float y, d block, String selector,
			String blockArg) {
		CCSprite normalSprite = null;
		CCSprite pressedSprite = null;
		CCSprite disabledSprite = null;
		ButtonSprite sprite = null;

		if (null != btnImage) {
			f normal = k.a().a(btnImage,ScreenUtil.fixDensity(240));
			normalSprite = new CCSprite(normal);
		}
		if (null != pressedImage) {
			f pressed = k.a().a(pressedImage,ScreenUtil.fixDensity(240));
			pressedSprite = new CCSprite(pressed);
		}
		if (null != disabledImage) {
			f disabled = k.a().a(disabledImage,ScreenUtil.fixDensity(240));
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
		 if (btnImage != mNormalImage || pressedImage != mPressedImage) {
			 setNormalImage(k.a().a(btnImage));
			 setSelectedImage(k.a().a(pressedImage));
		 }

	}

	
}
