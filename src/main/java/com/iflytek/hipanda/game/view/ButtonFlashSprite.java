/*
 * Sprite for an interactive scene button whose shapes, default frame and per-action settings come
 * from files under one asset folder. The constructor loads the shapes and the default animation,
 * sets default frame 0 and shows the default frame. The folder's config.cfg is read lazily, on the
 * first runAnimation, into a map from frame id to FrameAction. runAnimation then builds a button
 * FlashAnimation for the requested id and chains the caller's action after its end callback.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.game.flash.FlashAnimation;
import com.iflytek.hipanda.game.flash.FlashSprite;
import com.iflytek.hipanda.platform.main.component.FrameAction;
import com.iflytek.msc.d.f;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.nodes.CCDirector;

public class ButtonFlashSprite extends FlashSprite
{
	public static final String PANDA_CONFIG_NAME = "config.cfg";
	public static final String SHAPE_CFG_NAME = "shapes.cfg";
	public static final String FRAME_TRANSFORM_CFG_NAME = "frame.dat";
	public static final String SHAPE_FOLDER_NAME = "shapes";
	public static final String DEFAULT_ANIMATION_NAMAE = "default.dat";
	
	/**
	 * Null until parseConfig first runs and non-null afterwards, so a parse that stops early is
	 * not retried.
	 */
	private HashMap<Integer, FrameAction> mFrameActions;		// 按钮的ID和动画信息
	
	public static  String FAN_FOLDER_PATH = "fan_action/";
	public static  String MUSIC_FOLDER_PATH = "music_action/";
	public static  String BOOK_FOLDER_PATH = "book_action/";
	public static  String WINDOW_FOLDER_PATH = "window_action/";
	public static  String SNAIL_FOLDER_PATH = "snail_action/";
	public static  String BAMBOO_FOLDER_PATH = "bamboo_action/";
	
	public static String DEFAULT_FOLDER_PATH= "buttonAction/";
	
	 
	private String mFolderPath;

	public ButtonFlashSprite(String folderPath)
	{
		super();
		this.mFolderPath = folderPath;
		LoadShapesInfo(mFolderPath, SHAPE_CFG_NAME, SHAPE_FOLDER_NAME);		// shapes.cfg. 存放形状的相关内容。
		loadDefaultAnimalCfg(mFolderPath, DEFAULT_ANIMATION_NAMAE);			// default.dat. 存放默认的按钮的帧信息的内容。 
		setDefaultFrame(0,mFolderPath);
		showDefaultFrame(mFolderPath);
		
	}

	// 将数据解码为FrameAction
	private FrameAction Parse2Frame(String str)
	{
		// Lines containing # or ; are treated as non-data. A data line needs at least nine
		// comma-separated fields: id, an unused field, the action animation name or null, a loop
		// flag, a random flag, base x, base y, and the low and high out-times. A flag is true only
		// for "1".
		if (str.indexOf("#") != -1 || str.indexOf(";") != -1)
		{
			return null;
		}
		FrameAction nFrameAction;
		String ret[] = str.split(",");
		int tFrameID = Integer.parseInt(ret[0].trim());
		// The default animation path comes from the id: folder "fan_action/" and id 3 give
		// "fan_action/3.dat".
		String tDefaultAnimation = mFolderPath + tFrameID + ".dat";
		String tActionAnimation = null;
		String tAString = ret[2].trim();
		if (!tAString.equals("null"))
		{
			tActionAnimation = tAString;
		}
		boolean tLoop = ret[3].trim().equals("1");
		boolean tIsRandom = ret[4].trim().equals("1");
		int tBase_XPos = Integer.parseInt(ret[5].trim());
		int tBase_YPos = Integer.parseInt(ret[6].trim());
		int tOutTimes_Low = Integer.parseInt(ret[7].trim());
		int tOutTimes_High = Integer.parseInt(ret[8].trim());
		nFrameAction = new FrameAction(tFrameID, tDefaultAnimation, tActionAnimation, tLoop, tIsRandom, tBase_XPos, tBase_YPos, tOutTimes_Low, tOutTimes_High);
		return nFrameAction;
	}

	private void parseConfig()
	{
		if (mFrameActions == null)
		{
			mFrameActions = new HashMap<Integer, FrameAction>();
			InputStream is = null;
			BufferedReader br = null;
			InputStreamReader inputReader = null;
			try
			{
				CCDirector.sharedDirector();
				is = CCDirector.theApp.getResources().getAssets().open(mFolderPath
						+ PANDA_CONFIG_NAME);
				String line = "";
				inputReader = new InputStreamReader(is);
				br = new BufferedReader(inputReader);
				// A line with too few fields, or with a non-numeric number, throws and ends
				// reading at that line while keeping entries already added. A repeated id replaces
				// the earlier entry.
				while ((line = br.readLine()) != null)
				{
					FrameAction frameAction = Parse2Frame(line);
					if (frameAction != null)
					{
						mFrameActions.put(frameAction.getID(), frameAction);
					}
				}
				br.close();
				if (is != null)
					is.close();
				is = null;
				br = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (br != null)
					br.close();
					if (is != null)
					is.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Called by name through CCCallFuncND when an animation ends, so renaming it breaks that
	 * callback. The animation passed as data is not used.
	 */
	public void cb_AnimationOnEnd(Object sender, Object data)
	{
		stopAllActions();
	}
	

	// 执行动画，回放几次，执行结束回调函数。
	public void runAnimation(int interactiveTag, int times, boolean visible, CCCallFuncND nextAction)
	{
		stopAllActions();
		// An id missing from the config yields null from the map, and that null is passed on to
		// getAction.
		parseConfig();
		FlashAnimation animation = FlashAnimation.createAnimation("button");
		
		animation.setEndCall(CCCallFuncND.action(this, "cb_AnimationOnEnd", animation), nextAction);
		runAction(animation.getAction(mFrameActions.get(interactiveTag), times, visible, false, this, null,mFolderPath,FRAME_TRANSFORM_CFG_NAME));
	}

	public void stopAllActions(boolean showDefault)
	{
		super.stopAllActions();
		f.a("stopAllActions");
		if (showDefault)
		{
			showDefaultFrame(mFolderPath);
		}
	}

}
