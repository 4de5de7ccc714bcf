/*
 * Runs a single animated panda sprite whose actions come from per-id FrameAction entries that
 * parseConfig reads from asset config lines into mFrameActions. Callers ask for an action through
 * doSomeThing, which lets it replace the current one only if its priority (getdistinction) is at
 * least the running one's, then hands it to runAnimation. runAnimation builds the FlashAnimation
 * and sets curAnimation under synObj, and cb_AnimationOnEnd clears it when the animation ends. The
 * end callback may also queue a question through cb_questionCall. Taps, hand gestures and device
 * shakes are turned into action ids, and PandaUpdater, scheduled by activate, fills idle time.
 */
package com.iflytek.hipanda.game.view;

import android.graphics.Rect;
import android.hardware.SensorEvent;
import android.os.Message;
import android.util.Log;

import com.iflytek.hipanda.platform.audio.MusicPlayer;
import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.game.flash.FlashAnimalInfo;
import com.iflytek.hipanda.game.flash.FlashAnimation;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.game.flash.FlashSprite;
import com.iflytek.hipanda.platform.main.component.FrameAction;
import com.iflytek.hipanda.subject.score.QuestionCallback;
import com.iflytek.hipanda.subject.score.ScoreHandler;
import com.iflytek.hipanda.subject.score.ScoreSystemManage;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.ToastHelper;
import com.iflytek.msc.d.f;
import com.iflytek.talking.soundkernel.Aitalk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Random;

import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;

public class Panda extends FlashSprite {
	public enum PandaState {// 熊猫在各场景中的动画状态
		STATE_FREE, STATE_LISTEN_START, STATE_WAIT_RESULT, STATE_PLAY, STATE_TALK, STATE_INTO, STATE_OUT;
	}

	public static final int MSG_NULL = 0;
	public static final int MSG_START_QUESTION = 8;
	public static final int MSG_LEVEL_UP = 9;
	public static final int TAG_ACTION =1; 
	public static final String MAIN_FOLDER_PATH = "mainAction/";
	public static final String NEW_MAIN_FOLDER_PATH = "newMainAction/";
	public static final String POERTY_FOLDER_PATH = "subPoetryAction/";
	public static final String STORY_FOLDER_PATH = "subStoryAction/";
	public static final String MATH_FOLDER_PATH = "subMathAction/";
	public static final String RECOMMEND_FOLDER_PATH = "subRecommendAction/";
	public static final String MUSIC_FOLDER_PATH = "subMusicAction/";
	public static final String TAG = "Panda";
	/**
	 * Built as soon as the class loads, so the director's window size that the constructor reads
	 * is taken at that moment.
	 */
	private static Panda panda =  new Panda();
	private Rect head;
	private Rect kyte;
	private Rect footleft;
	private Rect footright;
	
	private Rect poertyFanRect;
	
	public static final String PANDA_CONFIG_NAME = "config.cfg";
	public static final String SHAPE_CFG_NAME = "shapes.cfg";
	public static final String FRAME_TRANSFORM_CFG_NAME = "frame.dat";
	public static final String SHAPE_FOLDER_NAME = "shapes";
	public static final String DEFAULT_ANIMATION_NAMAE ="default.dat";
	public static final String SEG_FOLDER_PATH ="mainAction/0.dat";
	public String mCurActionFolder = MAIN_FOLDER_PATH;
	public static Panda getPanda() {
		return panda;
	}
	
	/**
	 * Package-visible and never set in this class; until it is true, doSomeThing runs nothing and
	 * isBusy reports true.
	 */
	boolean isReady =false;
	/**
	 * Maps action id to its FrameAction and stays null until parseConfig first runs;
	 * getdistinction treats a null map as priority 3 for every nonzero id.
	 */
	public HashMap<Integer, FrameAction> mFrameActions = null;
	private Panda() {
		super(MAIN_FOLDER_PATH,DEFAULT_ANIMATION_NAMAE);
		initRec();
		// Config is read on another thread, so calls that arrive early may find mFrameActions null
		// or only partly filled.
		new Thread(new PandaConfigLoader(this)).start();
		
		firstSensor = true;
		
		final long t1new = System.nanoTime();
		
		final org.cocos2d.types.CGSize size = org.cocos2d.nodes.CCDirector
				.sharedDirector().winSize();
		// A transparent texture stretched to the whole window gives the sprite its size and
		// centres it before any animation frame is shown.
		setTexture(CCTextureCache.sharedTextureCache()
				.addImage("layoutres/transparent_s.png",DisplayUtil.scale(240)));
		setTextureRect(size);
		setPosition(size.width / 2f, size.height / 2f);
		final long t2new = System.nanoTime();
		long tnew = t2new - t1new;
		
		f.a("new panda cost2:"+tnew / 1000 / 1000 + "ms");
		
		
	}
	public void initRec() {
		final org.cocos2d.types.CGSize size = org.cocos2d.nodes.CCDirector
				.sharedDirector().winSize();
		final float centerX = size.width / 2f;
		final float centerY = size.height / 2f;
		final float scale = FlashShapeInfo.Scale;
		// Hit boxes are offsets from the window centre, scaled by FlashShapeInfo.Scale, except the
		// head's top edge, which is 38.5% of the height; with an 800-pixel height the head box
		// starts at 308 and, at scale 1, ends at 508.
		head = new Rect((int)(centerX + -125 * scale), (int)(size.height * 0.385f), (int)(centerX + 125 * scale), (int)(size.height * 0.385f + 200 * scale));
		kyte = new Rect((int)(centerX + -61.5 * scale), (int)(centerY + 108 * scale), (int)(centerX + 58.5 * scale), (int)(centerY + 258 * scale));
		footright = new Rect((int)(centerX + 3 * scale), (int)(centerY + 256.67 * scale), (int)(centerX + 67.5 * scale), (int)(centerY + 308.32 * scale));
		footleft = new Rect((int)(centerX + -75 * scale), (int)(centerY + 256.67 * scale), (int)(centerX + -6 * scale), (int)(centerY + 308.32 * scale));
		
		// Built only from screen fractions, so unlike the other boxes it ignores the shape scale.
		poertyFanRect = new Rect((int)(size.width * 0.4f), (int)(size.height * 0.62f), (int)(size.width * 0.65f), (int)(size.height * 0.72f));
	}
	public Rect getPoertyFanRect(){
		return poertyFanRect;
	}
	public boolean isInPoertyFanRect(float x,float y){
		return poertyFanRect.contains((int)x, (int)y);
	}
	public boolean isInHeadRect(float x, float y) {
		return head.contains((int)x, (int)y);
	}

	/**
	 * Order decides overlaps: the kyte box reaches down to 258 and the foot boxes start at 256.67,
	 * so a point in that band yields 9, not a foot id; a miss yields 0.
	 */
	private int getKickedID(float x, float y) {
		int ix = (int)x;
		int iy = (int)y;
		if(kyte.contains(ix, iy)) {
			return 9;
		} else if(footright.contains(ix, iy)) {
			return 3;
		} else if(footleft.contains(ix, iy)) {
			return 4;
		} else if(head.contains(ix, iy)) {
			return 5; 
		} else {
			return 0;
		}
	}
	public int doubleKickAniId(float x, float y) {
		return 0;
	}
	/**
	 * The previous animation is stopped and its exit handling runs before the new one is assigned,
	 * without flashing the default frame in between; the action is tagged TAG_ACTION and the
	 * sprite is re-centred on the display size.
	 */
	public void runAnimation(FrameAction frameAction, int looptime,boolean absolute, boolean bDirectRun,String filePath, org.cocos2d.actions.instant.CCCallFuncND cbExitAnimationAction) {
		if (frameAction == null) {
			return;
		}
		stopAllActions(false);
		synchronized(synObj) {
			//2. create 'FlashAnimation' and set itself call 'endCall' to when action ending to release self.
			curAnimation = FlashAnimation.animation_2("frame");
			//3. set 'endCall' to when action ending to release self
			org.cocos2d.actions.instant.CCCallFuncND endCall = org.cocos2d.actions.instant.CCCallFuncND.action(this, "cb_AnimationOnEnd", curAnimation);
			curAnimation.setEndCall(endCall, cbExitAnimationAction);
			//4. get action from AnimationFrame;
			org.cocos2d.actions.base.CCAction action = curAnimation.getAction(frameAction, looptime, absolute, bDirectRun, this,segAnimalInfo,filePath,FRAME_TRANSFORM_CFG_NAME);
			action.setTag(TAG_ACTION);
			final org.cocos2d.types.CGSize size = org.cocos2d.nodes.CCDirector
					.sharedDirector().displaySize();
			setPosition(size.width / 2f, size.height / 2f);
			runAction(action);
		}
	}
	public boolean isStopMusic(int id){
		return !RandomUtil.contains(PandaDef.Panda_blink_Sound, id);
	}
	/**
	 * Also refuses any replacement while id 10 is running; since getCurAction reports 0 when idle
	 * and id 0 has priority 0, an idle panda accepts any action with a non-negative priority.
	 */
	public Boolean comparedistinction(int newid, int oldid){
		Boolean ret = false;
		if (getdistinction(newid) >= getdistinction(oldid) && oldid!=10) {
			ret =true ;
		}
		return ret;
	}
	/**
	 * Unknown ids and a not-yet-loaded map both give priority 3.
	 */
	public int getdistinction(int id){
		if(id==0){
			return 0;
		}
		if(mFrameActions == null){
			return 3;
		}
		if(mFrameActions.get(id)!=null){
			return mFrameActions.get(id).getPriority();
		}
		return 3;
	}
	
	/**
	 * Reached through the endCall built in runAnimation. Ids 175 to 177 return before curAnimation
	 * is cleared, as do actions flagged pause-last, so getCurAction keeps reporting them. The
	 * default frame is redrawn only when no subject scene is visible. A MSG_START_QUESTION message
	 * starts cb_questionCall after 2.5 seconds under CALL_TAG, and PandaUpdater checks that tag so
	 * it stays idle during the delay.
	 */
	public void cb_AnimationOnEnd(Object sender, Object actData) {
		if(actData != null) {
			FlashAnimation animation = (FlashAnimation)actData;
			FrameAction action = animation.getActionInfo();
			if (isStopMusic(action.getID())) {
				MusicPlayer.stop();
			}
			if(isdoingSomeThingWithBed(action.getID())){
				return;
			}
			
			if (action != null && !action.isPauseLast()) {
				synchronized(synObj) {
					curAnimation = null;
				}
				if (GameScene.getScene() == null || !GameScene.getScene().getMainLayer().getSubjectSceneVisible()) {
					showDefaultFrame(mCurActionFolder);
				}
				if (action.getMessage() != null) {
					if (action.getMessage().what == MSG_START_QUESTION) {
						f.a("callbackOnEnd = Panda.MSG_START_QUESTION");
						final CCSequence questionAction = CCSequence.actions(org.cocos2d.actions.interval.CCDelayTime.action(2.5f), org.cocos2d.actions.instant.CCCallFuncN.action(this, "cb_questionCall"));
						questionAction.setTag(CALL_TAG);
						runAction(questionAction);
					} else if (action.getMessage().what == MSG_LEVEL_UP) {
						ScoreSystemManage.getInstance().setLevelUpState(ScoreSystemManage.LevelUpState.end);
					}
				}
			}
		}
	}
	private static final int CALL_TAG = 564;
	private static final String CALL_QUESTION = "cb_questionCall";
	/**
	 * Rechecks busy and subject-scene state, because either can change during the delay; one
	 * random index picks both the prompt text and the name of the audio file appended to the
	 * talk_q string.
	 */
	public void cb_questionCall(Object sender) {
		f.a("MSG_START_QUESTION");
		final PandaMain pm = (PandaMain)org.cocos2d.nodes.CCDirector.sharedDirector().theApp;
		if(!GameScene.getScene().isBusy() && !GameScene.getScene().getMainLayer().getSubjectSceneVisible()) {
			
			Question question = PandaApp.getApp(pm).nextQuestion();
			if (question != null) {
				ScoreSystemManage.getInstance().onQuestionStart();
				String[] array = pm.getResources().getStringArray(R.array.q_array);
				int index = RandomUtil.nextInt(0,array.length);
				 String path =pm.getResources().getString(R.string.talk_q) + index +".mp3";
				GameScene.getScene().getMainLayer().startTalk(question, array[index],path, questionTalkListener);
			}
		}
	}
	@Override
	public void stopAllActions() {
		super.stopAllActions();
			f.a("stopAllActions");
			//we need get one default frame
			showDefaultFrame(mCurActionFolder);
			MusicPlayer.stop();
			synchronized(synObj) {
				if(curAnimation != null) {
					curAnimation.excuteExit();
				}
				curAnimation = null;
			}
	}
	/**
	 * Used by runAnimation and pause with false, so the current frame stays on screen while a new
	 * animation is set up.
	 */
	public void stopAllActions(Boolean showDefaultFrame) {
		super.stopAllActions();
			f.a("stopAllActions showDefaultFrame="+showDefaultFrame);
			//we need get one default frame
			if (showDefaultFrame) {
				showDefaultFrame(mCurActionFolder);
			}
			MusicPlayer.stop();
			synchronized(synObj) {
				if(curAnimation != null) {
					curAnimation.excuteExit();
				}
				curAnimation = null;
			}
	}
	public FrameAction getAmimationFrames(int id) {
		if (mFrameActions != null) {
			return mFrameActions.get(id);
		}
		return null;
	}

	private FlashAnimalInfo segAnimalInfo = null;
	/**
	 * The info from id 0 is the one passed to every getAction; the result for id 42 is discarded.
	 */
	final void loadSegAnimalInfo() {
		segAnimalInfo = FlashAnimalInfo.getAnimationInfo(getAmimationFrames(0), MAIN_FOLDER_PATH+FRAME_TRANSFORM_CFG_NAME,false);
		FlashAnimalInfo.getAnimationInfo(getAmimationFrames(42), MAIN_FOLDER_PATH+FRAME_TRANSFORM_CFG_NAME,false);
	}
	
	
	private FlashAnimation curAnimation = null;
	private Object synObj = new Object();
	/**
	 * The argument is opened directly as an asset. Entries are added to the existing map, so later
	 * lines or later calls with the same id replace earlier ones. Any exception, such as a
	 * malformed line, ends the read but keeps the entries already stored.
	 */
	public void parseConfig(String folderPathWithSlash) {
		if (mFrameActions == null) {
			mFrameActions = new HashMap<Integer, FrameAction>();
		}
		InputStream fis = null;
		BufferedReader br = null;
		try {
			fis = org.cocos2d.nodes.CCDirector.theApp.getResources()
					.getAssets().open(folderPathWithSlash);
			br = new BufferedReader(new InputStreamReader(fis));
			String line;
			while ((line = br.readLine()) != null) {
				FrameAction fa = Parse2Frame(line,folderPathWithSlash);
				if (fa != null) {
					mFrameActions.put(fa.getID(), fa);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (br != null) {
					br.close();
				}
				if (fis != null) {
					fis.close();
				}
				
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Lines containing '#' or ';' anywhere are skipped. Other lines need at least nine
	 * comma-separated fields, and field 1 is ignored. For example, "12,x,null,0,1,0,10,5,20" gives
	 * id 12, no sound, no loop, the pause flag set and timings 0, 10, 5 and 20. A blank line fails
	 * parseInt and throws, which stops parseConfig.
	 */
	private FrameAction Parse2Frame(String line,String folderPathWithSlash) {
		FrameAction fa = null;
		String path = null;
		if (line.indexOf("#") == -1 && line.indexOf(";") == -1) {
			final String[] parts = line.split(",");
			final int id = Integer.parseInt(parts[0].trim());
			path = folderPathWithSlash + id +".dat";
			String mSound = parts[2].trim();
			if (mSound.trim().equals("null")) {
				mSound = null;
			}
			final boolean mLoop = parts[3].trim().equals("1");
			final boolean mPauseFlag = parts[4].trim().equals("1");
			final int mAartOffset = Integer.parseInt(parts[5].trim());
			final int mAartTime = Integer.parseInt(parts[6].trim());
			final int mEndOffset = Integer.parseInt(parts[7].trim());
			final int mEndTime = Integer.parseInt(parts[8].trim());
			fa = new FrameAction(id, path,mSound, mLoop, mPauseFlag, mAartOffset,mAartTime, 
					mEndOffset, mEndTime);
		}
		return fa;
	}

	/**
	 * An idle panda (id 0) counts as relaxed only if 0 is in Panda_State_Relaxed.
	 */
	public boolean isBusy() {
		if(isReady) {
			final int id = getCurAction();
			f.a(TAG, " isBusy() curAction = " + id);
			final int length = PandaDef.Panda_State_Relaxed.length;
			for (int i = 0; i < length; i++) {
				if (id == PandaDef.Panda_State_Relaxed[i]) {
					return false;
				}
			}
			return true;
		} else {
			return true;
		}
	
	}
	public boolean isdoingSomeThingWithBed(int id){
		if(id == 175 || id == 176 || id == 177 ){
			return true;
		}
		return false;
		
	}
	/**
	 * Returning 0 when nothing runs is what PandaUpdater compares with MSG_NULL.
	 */
	public int getCurAction() {
		synchronized(synObj) {
			if(curAnimation != null && curAnimation.getActionInfo() != null) {
				return curAnimation.getActionInfo().getID();
			} else {
				return 0;
			}
		}
	}
	
	public boolean isReady() {
		return isReady;
	}
	
	/**
	 * Unscheduling first keeps repeated calls from registering the idle updater twice; it then
	 * fires every 5 seconds.
	 */
	public void activate() {
		unschedule(internelCall);
		setDefaultFrame(TAG_DEFAULT_FRAME_STANDUP,MAIN_FOLDER_PATH);
		schedule(internelCall, 5.0f);
	}
	
	public void doSomeThing(int id, int looptime, boolean absolute) {
		doSomeThing(id, looptime, absolute, false);
	}

	public void doSomeThing(int id, int looptime, boolean absolute, boolean directRun) {
		doSomeThing(id, looptime, absolute, directRun, null, null);
	}

	public void doSomeThing(int id, int looptime, boolean absolute, boolean directRun, org.cocos2d.actions.instant.CCCallFuncND cbExitAnim) {
		doSomeThing(id, looptime, absolute, directRun, null, cbExitAnim);
	}

	/**
	 * Stopping first makes getCurAction return 0, so the random pick passes the priority check in
	 * doSomeThing.
	 */
	public void doRandomAnimation() {
		stopAllActions();
		final int mRandomLength = PandaDef.RANDOM_ANIMATION.length;
		
		Random ran = new Random();
		int r=ran.nextInt(mRandomLength);
		this.doSomeThing(PandaDef.RANDOM_ANIMATION[r], 1, true);
	}

	/**
	 * Bounds are exclusive, so ids 200, 299, 499, 599, 699, 799 and 899, and anything from 300 to
	 * 499 or 999 upward, give null; negative ids fall in the main folder, and 650, for example,
	 * gives the poetry folder.
	 */
	private String getActionFolder(int id) {
		if(id< 200){
			return MAIN_FOLDER_PATH;
		}else if (id > 200 && id < 299) {
			return NEW_MAIN_FOLDER_PATH;
		}else if (id>499&& id < 599) {
			return STORY_FOLDER_PATH;
		}else if (id>599&& id < 699) {
			return POERTY_FOLDER_PATH;
		}else if (id>699&& id < 799) {
			return MATH_FOLDER_PATH;
		}else if (id>799&& id < 899) {
			return MUSIC_FOLDER_PATH;
		}else if (id>899&& id < 999) {
			return RECOMMEND_FOLDER_PATH;
		}
		return null;
	}
	
	
	/**
	 * Returns true for id 0, which stops everything, and for an id missing from the map, where
	 * nothing runs. Returns false when not ready, when the director is paused, for negative ids,
	 * or when priority refuses the change. For example, with id 17 running at priority 2, a
	 * request at priority 3 runs and one at priority 1 runs only if directRun. The message is
	 * stored on the shared FrameAction so cb_AnimationOnEnd can read it back.
	 */
	public boolean doSomeThing(int id, int looptime, boolean absolute, boolean directRun, Message msg, org.cocos2d.actions.instant.CCCallFuncND callback) {
		boolean ret = false;
		if(isReady){
			if(id == 0) {
				stopAllActions();
				return true;
			}
			final int oldid = getCurAction();
			if (id > 0 && !org.cocos2d.nodes.CCDirector.sharedDirector().isPaused()) {
				f.a(TAG,"oldid "+oldid + ",newid "+id);
				
				if(directRun || comparedistinction(id, oldid)) {
					if(id == 36) {
						id = 33;
					}
					final FrameAction r = getAmimationFrames(id);
					if(r == null){
						return true;
					}
					r.setMessage(msg);
					f.a("doSomeThing id = "+id + ",looptime="+looptime);
					mCurActionFolder = getActionFolder(id);
					runAnimation(r, looptime, absolute, false,mCurActionFolder , callback);
					// A msg.obj equal to true reports score message 4 and any other non-null obj
					// reports 3, each carrying the action id.
					if(msg != null && msg.obj != null) {
						if(msg.obj.equals(true)) {
							Message score = new Message();
							score.what = 4;
							score.arg1 = id;
							ScoreHandler.getInstance().send(score);
						} else {
							Message score = new Message();
							score.what = 3;
							score.arg1 = id;
							ScoreHandler.getInstance().send(score);
						}
					}
					ret = true;
				}
			}
		}
		return ret;
	}
	
	public boolean onDoubleClick(float x, float y) {
		boolean retVal = false;
		int i = this.doubleKickAniId(x, y);
		if (i > 0) {
			retVal =true;
			doTouchAnimation(i);
		}
		return retVal;
	}

	/**
	 * A head hit (5) opens talk rather than an animation; other hits close the magic popup first.
	 */
	public boolean onClick(float x, float y) {
		boolean retVal = false;
		int i = this.getKickedID(x, y);
		if (i == 5) {
			GameScene scene =(GameScene)CCDirector.sharedDirector().f();
			scene.getMainLayer().OnTalkClick();
			retVal = true;
		} else {
			if (i > 0) {
				GameScene.getScene().getMainLayer().hideMagicPopup();
				doTouchAnimation(i);
				retVal =true;
			}
		}
		return retVal;
	}

	boolean firstSensor =true;
	private float lowX = 0;
	private float lowY = 0;
	private float lowZ = 0;
	/**
	 * Each axis is low-pass filtered with weight 0.1, and the reading minus that average leaves
	 * only sudden motion. For example, with lowX at 0 a reading of 20 moves lowX to 2 and leaves
	 * 18, above the threshold of 13. Only positive spikes count, and the first one after
	 * construction is ignored.
	 */
	public void onSensorChanged(SensorEvent event) {
		final float[] values = event.values;
		float x = values[0];
		float y = values[1];
		float z = values[2];
		lowX = x * 0.1f + lowX * 0.9f;
		lowY = y * 0.1f + lowY * 0.9f;
		lowZ = z * 0.1f + lowZ * 0.9f;
		float atx = x - lowX;
		float aty = y - lowY;
		float atz = z - lowZ;
		
		if (atx > 13f || aty > 13f || atz >13f) {
			Log.i("onSensorChanged", "enter firstSensor = "+firstSensor);
			// the first shake detected is ignored
			if (!firstSensor) {
				ToastHelper.show(R.string.Panda_leftbigshake);
				doSomeThing(19, 1, true);
			}else {
				firstSensor = false;
			}
		}
	}
	
	private UpdateCallback internelCall = new PandaUpdater(this);
	public boolean getHeadClickable() {
		return headEnable;
	}
	public void pause() {
		stopAllActions(false);
	}
	
	private boolean headEnable = true;
	public void setHeadClickable(boolean c)
	{
		headEnable = c;
	}
	
	/**
	 * An empty buffer is logged and skipped. The recogniser's result picks a touch animation,
	 * several codes sharing id 25. Any other code runs id 33 directly, with no message and no coin
	 * check.
	 */
	public void onHandMove(short[] dat,long length){
		if(0 == length)
		{
			Log.d("PANDA", "onHandMove zero arry");
			return;
		}
		Log.i("PANDA",System.currentTimeMillis() + "doSomthingWtihSymo enter");
		short gesture =Aitalk.getInstance().process(dat, length);
		Log.i("PANDA",System.currentTimeMillis() + "doSomthingWtihSymo "+gesture);
		switch (gesture) {
			case 215:
				doTouchAnimation(34);
				break;
			case 2112:
				doTouchAnimation(20);
				break;
			case 2113:
				doTouchAnimation(21);
				break;
			case 2114:
				doTouchAnimation(22);
				break;
			case 2115:
				doTouchAnimation(23);
				break;
			case 2119:
			case 2121:
			case 8730:
			case 8744:
				doTouchAnimation(25);
				break;
			case 2126:
				doTouchAnimation(28);
				break;
			case 2145:
				doTouchAnimation(35);
				break;
			default:
				this.doSomeThing(33, 1, true,false,null);
				return;
		}
	}
	
	
	/**
	 * Ids in MINUS_COIN need a positive coin count; without one, message 7 is sent only if the
	 * scene is not busy, and nothing plays. Accepted touches carry MSG_START_QUESTION with obj
	 * false, so score message 3 is sent and a question follows the animation. The talker is
	 * stopped only when the animation was actually accepted.
	 */
	private void doTouchAnimation(int id){
		if(RandomUtil.contains(PandaDef.MINUS_COIN,id) && PandaApp.getInstance().getCoinCount()<=0){
			if(!GameScene.getScene().isBusy()){
				Message msg = new Message();
				msg.what = 7;
				ScoreHandler.getInstance().send(msg);
			}
			return;
		}
		ToastHelper.show(R.string.Panda_doublepandarunning);
		Message msg = new Message();
		msg.what = MSG_START_QUESTION;
		msg.obj = false;
		if(doSomeThing(id, 1, true, false,msg ,null)){
			GameScene.getScene().getMainLayer().mTalker.stop();
		}
	}
	private QuestionCallback questionTalkListener = new PandaQuestionListener(this);
	
}
