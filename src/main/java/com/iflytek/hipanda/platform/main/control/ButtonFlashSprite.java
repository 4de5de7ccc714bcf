/*
 * A button sprite that plays frame animations from one asset folder. The constructor loads shape
 * data and the default animation from that folder and shows its first frame. On the first call to
 * runAnimation, config.cfg is read line by line into a map of FrameAction entries keyed by ID, and
 * each entry points at that ID's own .dat file in the folder. runAnimation stops whatever is
 * playing, looks up the requested ID and runs a "button" FlashAnimation built from it. The
 * animation's end callback stops the sprite's actions again before the caller's callback is
 * chained.
 */
package com.iflytek.hipanda.platform.main.control;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.game.flash.FlashAnimation;
import com.iflytek.hipanda.game.flash.FlashSprite;
import com.iflytek.hipanda.platform.main.component.FrameAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.nodes.CCDirector;

public class ButtonFlashSprite extends FlashSprite {
	/**
	 * cfg文件
	 */
	public final static String PANDA_CONFIG_NAME = "config.cfg";
	/**
	 * 形状配置文件
	 */
	public final static String SHAPE_CFG_NAME = "shapes.cfg";
	/**
	 * 熊猫形状文件夹路径
	 */
	public final static String SHAPE_FOLDER_NAME = "shapes";
	/**
	 * 默认动画文件名
	 */
	public final static String DEFAULT_ANIMATION_NAMAE = "default.dat";
	/**
	 * dat转换文件名
	 */
	public final static String FRAME_TRANSFORM_CFG_NAME = "frame.dat";

	public static String DEFAULT_FOLDER_PATH = "buttonAction/";

	/**
	 * 风扇文件夹路径
	 */
	public static String FAN_FOLDER_PATH = "fan_action/";
	public static String MUSIC_FOLDER_PATH = "music_action/";

	public static String NO_MUSIC_FOLDER_PATH = "music_action/";
	public static String BOOK_FOLDER_PATH = "book_action/";

	/**
	 * 默认动画文件夹路径
	 */
	public static String DEFAULT_ANIMATION_FOLDER = "animation/";
	
	
	public static String WINDOW_FOLDER_PATH = "window_action/";
	public static String SNAIL_FOLDER_PATH = "snail_action/";
	public static String BOX_FOLDER_PATH = "app_box/";
	public static String CHEATS_FOLDER_PATH = "cheats_action/";
	public static String BAMBOO_FOLDER_PATH = "bamboo_action/";
	public static String RADIO_PATH = "radio_action/";
	public static String BRID_FOLDER_PATH = "brid/";
	public static String DANDELION_FOLDER_PATH = "dandelion/";
	public static String FROG_FOLDER_PATH = "frog/";
	public static String GLOWWORM_FOLDER_PATH = "glowworm/";
	public static String MARMOT_FOLDER_PATH = "marmot/";
	public static String OWL_FOLDER_PATH = "owl/";
	public static String NEW_MSG_FOLDER_PATH = "newmsg/";
	public static String BELL_FOLDER_PATH = "bell/";
	public static String ACCORDION_FOLDER_PATH = "accordion/";
	
	
	
	/**
	 * 动画内部动作
	 */
	private HashMap<Integer, FrameAction> mFrameActions;
	/**
	 * Used as a plain string prefix, so it must end with a separator: "fan_action/" + "config.cfg"
	 * gives "fan_action/config.cfg".
	 */
	private String mFolderPath;

	public ButtonFlashSprite(String folderPath) {
		mFolderPath = folderPath;
		// Shape data is loaded before the default animation, and the default frame is set before
		// it is shown; the calls run in this order.
		LoadShapesInfo(mFolderPath, SHAPE_CFG_NAME, SHAPE_FOLDER_NAME);
		loadDefaultAnimalCfg(mFolderPath, DEFAULT_ANIMATION_NAMAE);
		setDefaultFrame(0, mFolderPath);
		showDefaultFrame(mFolderPath);
	}

	/**
	 * Parses only once. The map is created before the file is opened, so if opening or parsing
	 * fails, the map keeps the entries read so far (possibly none) and the file is never read
	 * again.
	 */
	private void parseConfig() {
		if (mFrameActions == null) {
			mFrameActions = new HashMap<Integer, FrameAction>();
			InputStream is = null;
			BufferedReader reader = null;
			try {
				is = CCDirector.sharedDirector().theApp.getResources().getAssets()
						.open(mFolderPath + PANDA_CONFIG_NAME);
				reader = new BufferedReader(new InputStreamReader(is));

				String line = null;
				line = reader.readLine();
				// Any exception from Parse2Frame, such as a blank line or a short line, lands in
				// the catch below and stops reading at that line.
				while (line != null) {
					FrameAction tmp = Parse2Frame(line);
					if (tmp != null) {
						// If two lines share an ID, the later line replaces the earlier one.
						mFrameActions.put(tmp.getID(), tmp);
					}
					line = reader.readLine();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (reader != null) {
						reader.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Lines containing "#" or ";" return null and are skipped. Any other line needs at least nine
	 * comma-separated fields. For example, "3,x,null,1,0,12,0,200,1" gives id 3, path
	 * folder+"3.dat", no tag, shown, not system, sound 12, start delay 0, end delay 200 and reply
	 * 1. Fewer fields throw ArrayIndexOutOfBoundsException. A non-numeric field, including an
	 * empty line (parseInt("")), throws NumberFormatException.
	 */
	private FrameAction Parse2Frame(String line) {
		FrameAction tmp = null;
		if (line.indexOf("#") == -1 && line.indexOf(";") == -1) {
			String[] params = line.split(",");
			int id = Integer.parseInt(params[0].trim());
			String path = mFolderPath + id + ".dat";
			String tag = params[2].trim();
			// The literal text "null" in the config becomes a real null tag.
			if (tag.trim().equals("null")) {
				tag = null;
			}
			// Only the exact text "1" counts as true; "yes" or "2" give false.
			boolean bShow = params[3].trim().equals("1");
			boolean isSystem = params[4].trim().equals("1");
			int soundID = Integer.parseInt(params[5].trim());
			int startDelay = Integer.parseInt(params[6].trim());
			int endDelay = Integer.parseInt(params[7].trim());
			int reply = Integer.parseInt(params[8].trim());
			tmp = new FrameAction(id, path, tag, bShow, isSystem, soundID,
					startDelay, endDelay, reply);
		}
		return tmp;
	}

	/**
	 * 执行动画 bRev 是否反向执行
	 */
	public void runAnimation(int actionId, int repeatCount, boolean bRev,
			CCCallFuncND endCB) {
		// Stopping comes before the ID lookup, so even an unknown ID halts the current animation.
		stopAllActions();
		parseConfig();
		// An unknown ID, or a config that failed to load, returns with nothing playing and endCB
		// never fired.
		if (mFrameActions.get(actionId) == null)
			return;

		FlashAnimation ani = FlashAnimation.animationNamed("button");
		// Both callbacks are attached: cb_AnimationOnEnd (with ani as its data) and the caller's
		// endCB.
		ani.setEndCall(
				CCCallFuncND.action(this, "cb_AnimationOnEnd", ani),
				endCB);
		// The frame transform file is read from the same folder as the action files.
		runAction(ani.getAction(mFrameActions.get(actionId), repeatCount,
				bRev, false, this, null, mFolderPath, FRAME_TRANSFORM_CFG_NAME));
	}

	/**
	 * Called by name through CCCallFuncND, so its name and (Object, Object) signature must stay as
	 * they are.
	 */
	public void cb_AnimationOnEnd(Object sender, Object object) {
		stopAllActions();
	}

	/**
	 * restoreFlag 是否恢复到默认帧
	 */
	public void stopAllActions(boolean restoreFlag) {
		super.stopAllActions();
		DebugLog.LogD("stopAllActions");

		if (restoreFlag == true) {
			// show default non-animation frame
			showDefaultFrame(mFolderPath);
		}
	}
}
