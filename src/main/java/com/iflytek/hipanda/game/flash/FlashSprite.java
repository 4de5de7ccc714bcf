/*
 * FlashSprite is a cocos2d sprite that draws nothing itself and shows a frame by replacing its
 * children with the sprites of a FlashFrame. Config and shapes are stored per key:
 * loadDefaultAnimalCfg parses frame transforms into a FlashAnimalInfo, and LoadShapesInfo parses a
 * shape list. setDefaultFrame then combines the transforms for one frame id with the shapes stored
 * under the same key, and caches the built FlashFrame. showDefaultFrame builds the standup frame
 * on first use and displays it, so both kinds of data must be loaded under that key first.
 */
package com.iflytek.hipanda.game.flash;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class FlashSprite extends CCSprite{
	/**
	 * Frame id that showDefaultFrame uses when it has to build a missing default frame.
	 */
	public static int TAG_DEFAULT_FRAME_STANDUP = 0;

	public static int TAG_DEFAULT_FRAME_MAGICBALL = 901;

	/**
	 * Frame currently shown; null until setDisplayFrame is first called.
	 */
	private FlashFrame frame_ = null;
	/**
	 * Holds one built default frame per config prefix; each successful setDefaultFrame call
	 * replaces the entry for its prefix.
	 */
	private HashMap<String,FlashFrame> defaultFrame_ = new HashMap<String,FlashFrame>();
	
	/**
	 * Created on the first LoadShapesInfo call.
	 */
	private HashMap<String,ArrayList<FlashShapeInfo>> shapeInfos_ = null;

	private HashMap<String,FlashAnimalInfo> defaultAnimalInfo_ = new HashMap<String,FlashAnimalInfo>();

	public FlashSprite() {}
	public FlashSprite(String cfgPrefix, String cfgSuffix){
		loadDefaultAnimalCfg(cfgPrefix, cfgSuffix);
	}

	/**
	 * File names are built by appending the suffixes to the key, e.g. key "a" with cfgSuffix
	 * ".cfg" reads "a.cfg". Loading the same key again replaces its shape list.
	 */
	public void LoadShapesInfo(String key,String cfgSuffix,String syxSuffix,String imgSuffix){
		if(shapeInfos_ == null){
			shapeInfos_ = new HashMap<String,ArrayList<FlashShapeInfo>>();
		}

		FlashAnimalInfo tmp = new FlashAnimalInfo();
		shapeInfos_.put(key, tmp.parseShapesCfg(key+cfgSuffix, key+syxSuffix, imgSuffix));
	}
	/**
	 * Uses ".png" as the image suffix.
	 */
	public void LoadShapesInfo(String key,String cfgSuffix,String syxSuffix){
		LoadShapesInfo(key, cfgSuffix, syxSuffix, ".png");
	}

	public ArrayList<FlashShapeInfo> getShapesInfo(String key){
		return shapeInfos_.get(key);
	}
	/**
	 * The FlashAnimalInfo for a prefix is created only once, and every later call parses into that
	 * same object.
	 */
	public void loadDefaultAnimalCfg(String cfgPrefix, String cfgSuffix){
		if(defaultAnimalInfo_.get(cfgPrefix) == null){
			defaultAnimalInfo_.put(cfgPrefix, (new FlashAnimalInfo()));
		}
		defaultAnimalInfo_.get(cfgPrefix).parseAnimalCfg(cfgPrefix + cfgSuffix);
	}

	/**
	 * If setDefaultFrame builds nothing (no config or no transforms), nothing is displayed and the
	 * current children stay.
	 */
	public void showDefaultFrame(String cfgPrefix){
		if(defaultFrame_.get(cfgPrefix) == null)
			setDefaultFrame(TAG_DEFAULT_FRAME_STANDUP, cfgPrefix);

		if(defaultFrame_.get(cfgPrefix) != null){
			this.setDisplayFrame(defaultFrame_.get(cfgPrefix));
		}
	}

	public void setDefaultFrame(int frameId, String cfgPrefix){
		// Requires a parsed config with at least one transform. Otherwise, any frame already
		// cached for this prefix is left as it is.
		if(defaultAnimalInfo_.get(cfgPrefix) != null && defaultAnimalInfo_.get(cfgPrefix).getFrameTransform().size() > 0){
			defaultFrame_.put(cfgPrefix, new FlashFrame(frameId, defaultAnimalInfo_.get(cfgPrefix).getFrameTransform(frameId),
					shapeInfos_.get(cfgPrefix)));
		}
	}

	@Override
	public void setDisplayFrame(CCSpriteFrame frame) {
		// Every frame passed in must be a FlashFrame, or the cast throws ClassCastException.
		frame_ = (FlashFrame)frame;

		addFrameChild();
	}

	@Override
	public boolean isFrameDisplayed(CCSpriteFrame frame)
	{
		// Frames are compared by id only, so a different FlashFrame object with the same id also
		// counts as displayed.
		if (null != frame_  && (frame_.getFrameId() == ((FlashFrame)frame).getFrameId()))
			return true;

		return false;
	}

	private void addFrameChild(){
		removeAllChildren(true);
		ArrayList<CCSprite> children = frame_.getSprites();

		int size = children.size();
		for (int i = 0; i < size; i++)
			addChild(children.get(i));
	}

	/**
	 * Empty on purpose: the sprite shows only its children, which the node's visit pass draws.
	 */
	@Override
	public void draw(GL10 gl){
	}
}
