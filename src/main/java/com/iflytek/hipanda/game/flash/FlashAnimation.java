package com.iflytek.hipanda.game.flash;

import android.text.TextUtils;

import com.iflytek.hipanda.platform.audio.MusicPlayer;
import com.iflytek.hipanda.platform.main.component.FrameAction;

import org.cocos2d.actions.e.c;
import org.cocos2d.actions.f.k;
import org.cocos2d.actions.f.p;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class FlashAnimation extends CCAnimation {
	
	private c endCall=null;
	private c exitCall=null;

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
	public void cb_OnEnd()
	{
		if(endCall!=null)
		{
			endCall.j();
		}
		if(exitCall!=null)
		{
			exitCall.j();
		}
	}
	public void excuteExit()
	{
		if(exitCall!=null)
		{
			exitCall.j();
		}
	}
	
	public void setEndCall(c endCall, c exitcall)
	{
		this.endCall=endCall;
		this.exitCall=exitcall;
	}
	
	public org.cocos2d.actions.a.a getAction(final FrameAction frameaction,final int repeat,final boolean bPlaysound,
			final boolean bJiaoluan, FlashSprite flashsprite,FlashAnimalInfo actioninfo2,String mapcookPath,String ext) {
		this.frameAction = frameaction;
		DebugLog.LogD("PandaLayer animation start begin = "
				+ System.currentTimeMillis());
		final CGSize winSize = CCDirector.sharedDirector().winSize();
		final CGRect lastFrameRange = CGRect.a(0.0f, 0.0f, 0.0f, 0.0f);
		lastFrameRange.b = winSize;
		frameAction.mPlaySound = bPlaysound;
		final FlashAnimalInfo actioninfo = FlashAnimalInfo
				.getAnimationInfo(frameAction,mapcookPath+ext,
						bJiaoluan);
		frameAction.setFrameSize(actioninfo.getFrameSize());
		addFrams(actioninfo,frameAction,bJiaoluan,flashsprite,actioninfo2,mapcookPath);
		DebugLog.LogD("PandaLayer animation start end = "
				+ System.currentTimeMillis());
		final org.cocos2d.actions.f.a st = org.cocos2d.actions.f.a.a(frameAction.getDuration(),
				this,false);
		final p s = p.a(c.a(this,
				"cb_Playmedia", frameaction),st);
		final org.cocos2d.actions.e.a call = org.cocos2d.actions.e.a.a(this, "cb_OnEnd");
		
		if (repeat == 1) {
			return p.a(s, call);
		} else if (repeat <= 0) {
			return org.cocos2d.actions.a.c.a(s);
		} else {
			return p.a(k.a(s, repeat), call);
		}
	}
	public void cb_Playmedia(Object obj1,Object obj2)	
	{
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
			if (jiaoluan && !(i == 3 || i == 8)) {
				final FlashFrame fframebak = new FlashFrame(i, actioninfo
						.getFrameTransform(i), flashsprite.getShapesInfo(
						 modifyPath));
				addFrame(fframebak);
			}
		}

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
