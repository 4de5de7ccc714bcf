/*
 * Builds a cocos2d animation whose frames are FlashFrame objects made from a cached
 * FlashAnimalInfo, and wraps it in an action that plays the frame's sound and runs the end
 * callbacks. getAction must run before cb_Playmedia, because that callback reads the FrameAction
 * stored there. The returned action calls cb_Playmedia at the start of each loop, and calls
 * cb_OnEnd after the last loop when the repeat count is finite.
 */
package com.iflytek.hipanda.game.flash;

import android.text.TextUtils;

import com.iflytek.hipanda.platform.audio.MusicPlayer;
import com.iflytek.hipanda.platform.main.component.FrameAction;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class FlashAnimation extends CCAnimation {
	
	private CCCallFuncND endCall=null;
	private CCCallFuncND exitCall=null;

	public static CCAnimation animation(String name) {
        return createAnimation(name);
    }

    protected FlashAnimation(String name) {
        super(name);
    }

    public static FlashAnimation createAnimation(String name)
    {
        return new FlashAnimation(name);
    }

    public static FlashAnimation animation_2(String name)
    {
        return createAnimation(name);
    }

    public static FlashAnimation animationNamed(String name)
    {
        return createAnimation(name);
    }
    private FrameAction frameAction=null;
    public FrameAction getActionInfo()
    {
    	return frameAction;
    }
	/**
	 * Runs the end callback first and then the exit callback; either one may be null.
	 */
	public void cb_OnEnd()
	{
		if(endCall!=null)
		{
			endCall.execute();
		}
		if(exitCall!=null)
		{
			exitCall.execute();
		}
	}
	/**
	 * Fires only the exit callback, so the end callback does not run.
	 */
	public void excuteExit()
	{
		if(exitCall!=null)
		{
			exitCall.execute();
		}
	}
	
	public void setEndCall(CCCallFuncND endCall, CCCallFuncND exitcall)
	{
		this.endCall=endCall;
		this.exitCall=exitcall;
	}
	
	public org.cocos2d.actions.base.CCAction getAction(final FrameAction frameaction,final int repeat,final boolean bPlaysound,
			final boolean bJiaoluan, FlashSprite flashsprite,FlashAnimalInfo actioninfo2,String mapcookPath,String ext) {
		this.frameAction = frameaction;
		DebugLog.LogD("PandaLayer animation start begin = "
				+ System.currentTimeMillis());
		final CGSize winSize = CCDirector.sharedDirector().winSize();
		final CGRect lastFrameRange = CGRect.a(0.0f, 0.0f, 0.0f, 0.0f);
		lastFrameRange.b = winSize;
		// The sound flag is written onto the FrameAction, so cb_Playmedia uses the value from the
		// latest getAction call.
		frameAction.mPlaySound = bPlaysound;
		final FlashAnimalInfo actioninfo = FlashAnimalInfo
				.getAnimationInfo(frameAction,mapcookPath+ext,
						bJiaoluan);
		// The frame size is taken before addFrams doubles any frames, so it counts transforms, not
		// animation frames.
		frameAction.setFrameSize(actioninfo.getFrameSize());
		addFrams(actioninfo,frameAction,bJiaoluan,flashsprite,actioninfo2,mapcookPath);
		DebugLog.LogD("PandaLayer animation start end = "
				+ System.currentTimeMillis());
		// The whole duration is spread over all added frames, so doubled frames make each frame
		// shorter.
		final org.cocos2d.actions.interval.CCAnimate st = org.cocos2d.actions.interval.CCAnimate.action(frameAction.getDuration(),
				this,false);
		final CCSequence s = CCSequence.actions(CCCallFuncND.action(this,
				"cb_Playmedia", frameaction),st);
		final org.cocos2d.actions.instant.CCCallFunc call = org.cocos2d.actions.instant.CCCallFunc.action(this, "cb_OnEnd");
		
		// A repeat of 1 plays once and then calls cb_OnEnd, and zero or less loops forever without
		// calling it. A repeat of 3 plays three times, with sound at each start, and then calls
		// cb_OnEnd.
		if (repeat == 1) {
			return CCSequence.actions(s, call);
		} else if (repeat <= 0) {
			return org.cocos2d.actions.base.CCRepeatForever.action(s);
		} else {
			return CCSequence.actions(CCRepeat.action(s, repeat), call);
		}
	}
	public void cb_Playmedia(Object obj1,Object obj2)	
	{
		// Sound plays only when it was requested and a wav path is set.
		if (frameAction.mPlaySound && !TextUtils.isEmpty(frameAction.wavpath)) {
			MusicPlayer.play(CCDirector.sharedDirector().theApp, frameAction.wavpath,false);
		}
	}
	private void addFrams(FlashAnimalInfo actioninfo,FrameAction frameaction,boolean jiaoluan,FlashSprite flashsprite,
							   FlashAnimalInfo actioninfo2,String modifyPath)
	{
		for (int i = 0; i < actioninfo.getFrameSize(); i++) {

			final FlashFrame fframe = new FlashFrame(i, actioninfo
					.getFrameTransform(i), flashsprite.getShapesInfo(
					 modifyPath));
			addFrame(fframe);
			// With shuffling, every frame except indices 3 and 8 is added twice in a row, so 10
			// transforms give 10 + 8 = 18 frames.
			if (jiaoluan && !(i == 3 || i == 8)) {
				final FlashFrame fframebak = new FlashFrame(i, actioninfo
						.getFrameTransform(i), flashsprite.getShapesInfo(
						 modifyPath));
				addFrame(fframebak);
			}
		}

		// The appended frame ids continue after the first set, so after 10 transforms they start
		// at 10. actioninfo2 must be non-null whenever isAppendSeg is true.
		if (frameaction.isAppendSeg()) {
			for (int i = 0; i < actioninfo2.getFrameSize(); i++) {
				final FlashFrame fframe = new FlashFrame(
						i + actioninfo.getFrameSize(), actioninfo2
								.getFrameTransform(i), flashsprite
								.getShapesInfo(modifyPath));
				addFrame(fframe);
			}
		}
	}
}
