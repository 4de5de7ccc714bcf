/*
 * Plays frame-based flash animations for a sprite whose actions come from a comma-separated config
 * under animation/magicball/. The constructor computes a tap rectangle and starts a
 * MagicBallLoader thread. parseConfig and Parse2Frame turn config lines into FrameAction entries
 * in mFrameActions, keyed by id. After activate() sets the default frame and the ready flag,
 * doSomeThing looks up an action and hands it to runAnimation, which builds a new FlashAnimation
 * under a lock and runs it. When it ends, this sprite hides itself and the background layer's
 * static magic-ball sprite is shown.
 */
package com.iflytek.hipanda.platform.main.view;

import android.graphics.Rect;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.game.flash.FlashAnimalInfo;
import com.iflytek.hipanda.game.flash.FlashAnimation;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.game.flash.FlashSprite;
import com.iflytek.hipanda.platform.common.util.KeyValueCallback;
import com.iflytek.hipanda.platform.main.component.FrameAction;
import com.iflytek.hipanda.platform.main.scene.layer.background.GameModuleBackgroundLayer;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class MagicBall extends FlashSprite{
	public static final String TAG = "MagicBall";

	public static final int TAG_ACTION = 1;
	public static final String PANDA_MAGICBALL_PATH = "animation/magicball/";
	public static final String PANDA_CONFIG_NAME = "config.cfg";
	public static final String DEFAULT_ANIMATION_NAMAE = "default.dat";
	public static final String FRAME_TRANSFORM_CFG_NAME = "frame.dat";
	public static final String SHAPE_CFG_NAME = "shapes.cfg";
	public static final String SHAPE_FOLDER_NAME = "shapes";

	/**
	 * Config actions by id. parseConfig creates it lazily, and getAmimationFrames returns null
	 * while it is still null.
	 */
	public HashMap<Integer, FrameAction> mFrameActions = null;

	/**
	 * Only activate() sets this. Until then every doSomeThing call returns false without playing
	 * anything.
	 */
	private boolean isReady = false;
	private int animationNo = 8;
	/**
	 * runAnimation holds this lock so that replacing curAnimation and starting its action happen
	 * as one step.
	 */
	private Object synObj = new Object();

	public Rect mClickArea;
	private FlashAnimation curAnimation = null;
	private FlashAnimalInfo segAnimalInfo = null;

	private org.cocos2d.actions.UpdateCallback internelCall = new MagicBallUpdater(this);

	KeyValueCallback mCallback;
	/**
	 * Reports "finish_init" right after starting the loader thread, so a listener may hear it
	 * before the config has been read.
	 */
	public MagicBall(KeyValueCallback callback) {
		super(PANDA_MAGICBALL_PATH,DEFAULT_ANIMATION_NAMAE);
		mCallback = callback;
		initRec();
		initFlashAnimalInfo();
		
		mPandaOffSet_y = 0;
		
		if(mCallback != null) {
			mCallback.onValueChanged("finish_init",null);
		}
	}

	/**
	 * Builds the tap rectangle from the window centre and the shared shape scale. For example, an
	 * 800x480 window at scale 1 gives centre (400,240) and Rect(203,331,280,407). The int casts
	 * truncate the float results.
	 */
	public void initRec(){
		CGSize s = CCDirector.sharedDirector().winSize();
		float xCenter = s.width/2;
		float yCenter = s.height/2;
		// A scale below 0.01 counts as not yet set up, so the shape info is initialised before it
		// is read.
		if(FlashShapeInfo.Scale - 0.01 < 0){
			FlashShapeInfo.initShapeInfo();
		}
		float scale = FlashShapeInfo.Scale;
		DebugLog.LogD("Flash", "yCenter="+yCenter+"----scale ="+scale);
		mClickArea = new Rect((int)(xCenter + -197.0f*scale),
				(int)(yCenter+91.0f*scale),
				(int)(xCenter + -120.0f*scale),
				(int)(yCenter+167.0f * scale));
	}
	public void initFlashAnimalInfo() {
		new Thread(new MagicBallLoader(this)).start();
	}

	/**
	 * Loads the default animation, then the action config, then the shape info, all from one base
	 * path. An empty or null path loads nothing.
	 */
	final void loadAnimation(String path) {
	if(!TextUtils.isEmpty(path)) {
		loadDefaultAnimalCfg(path,DEFAULT_ANIMATION_NAMAE);
		parseConfig(path + PANDA_CONFIG_NAME);
		LoadShapesInfo(path, SHAPE_CFG_NAME, SHAPE_FOLDER_NAME);
	}

}
	/**
	 * Reads from a file when cfgPath begins with the external storage directory, otherwise from
	 * the app assets. Any exception ends the read and is only printed, so lines parsed before it
	 * stay in the map. A repeated id replaces the earlier entry.
	 */
	public void parseConfig(String cfgPath){
		if(mFrameActions == null) mFrameActions = 
			new HashMap<Integer, FrameAction>();

		InputStream is = null;
		BufferedReader reader = null;
		try {
			if(cfgPath.indexOf(Environment.getExternalStorageDirectory()
					.toString()) == 0){
				 reader = new BufferedReader(new FileReader(cfgPath)); 
			}else{
				 is = CCDirector.sharedDirector()
							.theApp.getResources().getAssets().open(cfgPath);
				 reader = new BufferedReader(new InputStreamReader(is));
			}

			String line = null;
			FrameAction fra = null;
			while ((line = reader.readLine()) != null) {		
				fra = Parse2Frame(line,cfgPath);
				if(fra != null)
					mFrameActions.put(fra.getID(), fra);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Closes the reader before the asset stream. Either may still be null if opening
			// failed.
			try {
				if(reader != null)
					reader.close();
				if(is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	

	}
	/**
	 * Expects at least nine comma-separated fields: the id at 0, an optional path at 2, flags at 3
	 * and 4 that are true only for "1", and integers at 5 to 8. Empty lines and lines containing #
	 * or ; anywhere yield null. Too few fields or a non-integer throws up to parseConfig.
	 */
	private FrameAction Parse2Frame(String line,String prefix) {
		FrameAction fra = null;
		if (!"".equals(line) && line.indexOf("#") == -1
				&& line.indexOf(";") == -1) {
			String[] items = line.split(",");
			int id = Integer.parseInt(items[0].trim());
			
			// Appends the id and .dat to the config path. For example,
			// "animation/magicball/config.cfg" with id 8 gives
			// "animation/magicball/config.cfg8.dat".
			String movName = prefix + id + ".dat";

			String vely = items[2].trim();
			// The literal text null means no path. For an external config, a non-empty path gets
			// the config's directory in front, e.g. ".../anim/config.cfg" with "run.dat" gives
			// ".../anim/run.dat".
			if (vely.trim().equals("null"))
				vely = null;
			//外部存储的配置使用相对于配置文件目录的路径
			if(vely != null && !"".equals(vely) && (prefix.indexOf(
					Environment.getExternalStorageDirectory().toString()) == 0))
				vely = prefix.substring(0, prefix.lastIndexOf("/") + 1) + vely;
				
			boolean ischanged = items[3].trim().equals("1");
			boolean isnotshow = items[4].trim().equals("1");
			int offFrame = Integer.parseInt(items[5].trim());
			int firstFrame = Integer.parseInt(items[6].trim());
			int xDistance = Integer.parseInt(items[7].trim());
			int yDistance = Integer.parseInt(items[8].trim());
			fra = new FrameAction(id, movName, vely, ischanged, isnotshow,
					offFrame, firstFrame, xDistance, yDistance);

		}
		return fra;
	}
	
	/**
	 * Every tap plays action 8 and reports false.
	 */
	public boolean onClick(float x, float y) {
		doSomeThing(8, TAG_ACTION,true,true);
		return false;
	}

	public void doSomeThing(int what, int whichAction,boolean ischanged,boolean isNot) {
		doSomeThing(what, whichAction, ischanged, isNot, null,null);
	}

	public FrameAction getAmimationFrames(int actionNo) {
		FrameAction fr = null;
		if (mFrameActions != null) {
			fr = mFrameActions.get(Integer.valueOf(actionNo));
		}
		return fr;
	}
	private String getActionFolder(int actionNo){
		String folder = PANDA_MAGICBALL_PATH;
		return folder;
	}
	public void doSomeThing(int what, int whichAction,boolean ischanged) {
		
		doSomeThing(what, whichAction, ischanged, false);
	}
	public String mCurActionFolder = PANDA_MAGICBALL_PATH;
	/**
	 * Returns false only before activate(). Once ready, it returns true even when no action with
	 * this id was loaded.
	 */
	public boolean doSomeThing(int what, int whichAction,boolean ischanged,boolean isNot, 
			Message msg,CCCallFuncND endCb) {
		boolean isOK = false;
		if(isReady == true){
			FrameAction fr = getAmimationFrames(what);
			if(fr == null)
				isOK = true;
			else{
				mCurActionFolder = getActionFolder(what);
				runAnimation(fr, whichAction, ischanged, false,mCurActionFolder,endCb);
				isOK = true;
			}

		}
		return isOK;
	}
	/**
	 * Invoked by name through the CCCallFuncND built in runAnimation, so renaming it breaks the
	 * end-of-animation hand-off.
	 */
	public void cb_AnimationOnEnd(Object o,Object data) {
		setVisible(false);
		GameModuleBackgroundLayer.mMagicBallSprite.setVisible(true);
		
	}
	/**
	 * 
	 * @param action
	 *            动画放映内存结构体
	 * @param whichAction
	 *            动画标识，同一实例仅一个动作
	 * @param ischanged
	 *            是否插入变形动画
	 * @param pause_before_return
	 *            无动作循环时，无动画时是否暂停
	 */
	public void runAnimation(FrameAction action, int whichAction,
			boolean ischanged, boolean pause_before_return,
			String actionFolder,CCCallFuncND endCb) {
		if (action != null) {

			synchronized (synObj) {
				// Each run gets a fresh FlashAnimation. Both the end callback for this sprite and
				// the caller's endCb are registered on it.
				curAnimation = FlashAnimation.animation_2("frame");

				CCCallFuncND cb_AnimationEnd = 
					CCCallFuncND.action(MagicBall.this, "cb_AnimationOnEnd", curAnimation);
				curAnimation.setEndCall(cb_AnimationEnd,endCb);

				CCAction anim = curAnimation.getAction(action, whichAction,
						ischanged, pause_before_return, MagicBall.this,segAnimalInfo,
						actionFolder,FRAME_TRANSFORM_CFG_NAME);

				anim.setTag(1);
				CGSize s = CCDirector.sharedDirector().displaySize();
				// Position is a fraction of the display size. For example, an 800x480 display
				// places the sprite at (11.2, -254.88).
				float xCenter = s.width * 0.014f;
				float yCenter = s.height * -0.531f;
				this.setPosition(xCenter, yCenter);
				runAction(anim);

			}

		}

	}

	private float mPandaOffSet_y = 0;

	
	/**
	 * Sets the default frame before raising the ready flag. doSomeThing plays nothing until this
	 * has run.
	 */
	public void activate() {
		super.setDefaultFrame(Panda.TAG_DEFAULT_FRAME_STANDUP,PANDA_MAGICBALL_PATH);
		isReady = true;
	}

}
