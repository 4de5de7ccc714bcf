package com.iflytek.hipanda.platform.main.scene.layer.front;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.io.EventTracker;
import com.iflytek.hipanda.platform.common.util.media.LePlayer;
import com.iflytek.hipanda.platform.main.component.SpriteUtil;
import com.iflytek.hipanda.platform.main.scene.layer.FrontLayer;

import java.util.Date;
import java.util.Random;

import org.cocos2d.actions.instant.CCShow;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class PlayNoteLayer extends FrontLayer
{
    CGSize mWinsize = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
    Integer[] noteTypeArray = new Integer[5];
    Integer[] noteEnabledArray =  {0,0,0,0,0};
    CCSprite noteSprite1;
    CCSprite noteSprite2;
    CCSprite noteSprite3;
    CCSprite noteSprite4;
    Random mRand = new Random(new Date().getTime());
    private static final String SKIN_FOLDER   = "skin/play/";
    String[] imgs = { "play_note1.png","play_note2.png","play_note3.png","play_note4.png","play_note5.png","play_note6.png","play_note7.png"};
    String[] sounds = { "sounds/note1.mp3","sounds/note2.mp3","sounds/note3.mp3","sounds/note4.mp3","sounds/note5.mp3","sounds/note6.mp3","sounds/note7.mp3"};

    LePlayer mLePlayer = new LePlayer(org.cocos2d.nodes.CCDirector.sharedDirector().theApp);
    @Override
    public boolean isBusy()
    {
        return true;
    }
    @Override
    public boolean onSingleClick(float x, float y) {
        // Only the first matching note reacts to a tap, so where notes overlap the lower-numbered
        // one wins. A note whose flag is 0 is already fading out and ignores further taps.
        if (SpriteUtil.spriteContainsPoint(noteSprite1,x,y) && noteEnabledArray[0] == 1) {
            noteFadeOut(0);
            EventTracker.trackEventById(R.string.umid_clk_Play_PlayerView_Note);
        } else if (SpriteUtil.spriteContainsPoint(noteSprite2,x,y) && noteEnabledArray[1] == 1) {
            noteFadeOut(1);
            EventTracker.trackEventById(R.string.umid_clk_Play_PlayerView_Note);
        } else if (SpriteUtil.spriteContainsPoint(noteSprite3,x,y)  && noteEnabledArray[2] == 1) {
            noteFadeOut(2);
            EventTracker.trackEventById(R.string.umid_clk_Play_PlayerView_Note);
        } else if (SpriteUtil.spriteContainsPoint(noteSprite4,x,y) && noteEnabledArray[3] == 1) {
            noteFadeOut(3);
            EventTracker.trackEventById(R.string.umid_clk_Play_PlayerView_Note);
        }
        return super.onSingleClick(x, y);
    }
    public void noteFadeOut(int type) {
        String playNoteStr= "" ;
        String sound = null;
        // The type picks both the callback name and the sound. The sound index comes from
        // noteTypeArray, so the matching playNoteN must have run first.
        if (type == 0) {
            playNoteStr="playNote1";
            sound = sounds[noteTypeArray[0]];
        } else if (type == 1) {
            playNoteStr="playNote2";
            sound = sounds[noteTypeArray[1]];
        } else if (type == 2) {
            playNoteStr="playNote3";
            sound = sounds[noteTypeArray[2]];
        } else if (type == 3) {
            playNoteStr="playNote4";
            sound = sounds[noteTypeArray[3]];
        } else if (type == 4) {
            playNoteStr="playNote5";
            sound = sounds[noteTypeArray[4]];
        }
        PlayItem item = new PlayItem("3","",sound);
        // once the animation ends, the matching playNoteN method respawns the note
        org.cocos2d.actions.instant.CCCallFunc callfunc = org.cocos2d.actions.instant.CCCallFunc.action(this,playNoteStr);
        float duration = 0.1f;
        // Pops the note: it scales to Scale_x times 1.2–1.5, swings +40..50° then -40..-50° at 0.1
        // s per step, fades out over 0.2 s, hides, then respawns.
        CCSequence actionRandom = CCSequence.actions(CCScaleTo.action(duration,FlashShapeInfo.Scale_x * (1.2f +(float) Math.random() * 0.3f)
                ),CCRotateBy.action(duration,10 *(4+(float) Math.random())),
                CCRotateBy.action(duration,10 *(-1.0f) *(4+(float) Math.random())),
                CCFadeOut.action(0.2f),org.cocos2d.actions.instant.CCHide.action(),callfunc);
        if (type == 0) {
            // Clearing the flag first blocks a second tap during the pop. stopAllActions cancels
            // the rising sequence, whose own callback would otherwise respawn the note as well.
            noteEnabledArray[0]= 0;
            noteSprite1.stopAllActions();
            noteSprite1.runAction(actionRandom);
            mLePlayer.play(item, null,null);
        } else if (type == 1) {
            noteEnabledArray[1]= 0;
            noteSprite2.stopAllActions();
            noteSprite2.runAction(actionRandom);
            mLePlayer.play(item, null,null);
        } else if (type == 2) {
            noteEnabledArray[2]= 0;
            noteSprite3.stopAllActions();
            noteSprite3.runAction(actionRandom);
            mLePlayer.play(item, null,null);
        } else if (type == 3) {
            noteEnabledArray[3] = 0;
            noteSprite4.stopAllActions();
            noteSprite4.runAction(actionRandom);
            mLePlayer.play(item, null,null);
        }
    }


    /**
     * Rebuilds note 1 with a random image and a random column, then lets it rise. Its sequence
     * ends by calling playNote1 again, so the note loops until its actions are stopped.
     */
    public void playNote1() {
        org.cocos2d.types.CGPoint pos = getRandomPoint();
        final Integer randNode = getNoteIndex();
        // Stores the image index so that a tap plays the sound at the same index.
        noteTypeArray[0] = randNode;
        removeChild(noteSprite1,true);
        noteSprite1 = null;
        noteSprite1 =SpriteUtil.initSprite(this,noteSprite1,10,SKIN_FOLDER,imgs[randNode]);
        // The anchor is the top centre. Of getRandomPoint only x is used; the note starts at y 0.
        noteSprite1.setAnchorPoint(0.5f, 1f);
        SpriteUtil.setPositionOfSprite(noteSprite1,pos.x,0);
        // Rises for 5.0–5.1 s to 20–30% of the window height. With a height of 480, it stops
        // between 96 and 144.
        org.cocos2d.actions.interval.CCMoveTo moveto  = org.cocos2d.actions.interval.CCMoveTo.action(mRand.nextFloat() / 10.0f + 5.0f, org.cocos2d.types.CGPoint.ccp(pos.x,mWinsize.height * (mRand.nextFloat() / 10.0f + 0.2f)));
        org.cocos2d.actions.instant.CCCallFunc callfunc = org.cocos2d.actions.instant.CCCallFunc.action(this,"playNote1");
        // The note stays hidden for a random delay of up to 5 s, so the four notes do not rise
        // together. After rising, it fades over 0–0.5 s and restarts.
        CCSequence actionRandom = CCSequence.actions(org.cocos2d.actions.instant.CCHide.action(),org.cocos2d.actions.interval.CCDelayTime.action(mRand.nextFloat() * 5.0f), CCShow.action(), moveto, CCFadeOut.action(mRand.nextFloat() * 0.5f),
                callfunc);
        // The note counts as tappable from here on, including during the hidden delay.
        noteEnabledArray[0] = 1;
        noteSprite1.runAction(actionRandom);
    }

    public void playNote2() {
        org.cocos2d.types.CGPoint pos = getRandomPoint();
        final Integer randNode = getNoteIndex();
        noteTypeArray[1] = randNode;
        removeChild(noteSprite2,true);
        noteSprite2 = null;
        noteSprite2 =SpriteUtil.initSprite(this,noteSprite2,10,SKIN_FOLDER,imgs[randNode]);
        noteSprite2.setAnchorPoint(0.5f, 1f);
        SpriteUtil.setPositionOfSprite(noteSprite2,pos.x,0);
        org.cocos2d.actions.interval.CCMoveTo moveto  = org.cocos2d.actions.interval.CCMoveTo.action(mRand.nextFloat() / 10.0f + 5.0f, org.cocos2d.types.CGPoint.ccp(pos.x,mWinsize.height * (mRand.nextFloat() / 10.0f + 0.2f)));
        org.cocos2d.actions.instant.CCCallFunc callfunc = org.cocos2d.actions.instant.CCCallFunc.action(this,"playNote2");
        CCSequence actionRandom = CCSequence.actions(org.cocos2d.actions.instant.CCHide.action(),org.cocos2d.actions.interval.CCDelayTime.action(mRand.nextFloat() * 5.0f), CCShow.action(), moveto, CCFadeOut.action(mRand.nextFloat() * 0.5f),
                callfunc);
        noteEnabledArray[1] = 1;
        noteSprite2.runAction(actionRandom);
    }

    public void playNote3() {
        org.cocos2d.types.CGPoint pos = getRandomPoint();
        final Integer randNode = getNoteIndex();
        noteTypeArray[2] = randNode;
        removeChild(noteSprite3,true);
        noteSprite3 = null;
        noteSprite3 =SpriteUtil.initSprite(this,noteSprite3,10,SKIN_FOLDER,imgs[randNode]);
        noteSprite3.setAnchorPoint(0.5f, 1f);
        SpriteUtil.setPositionOfSprite(noteSprite3,pos.x,0);
        org.cocos2d.actions.interval.CCMoveTo moveto  = org.cocos2d.actions.interval.CCMoveTo.action(mRand.nextFloat() / 10.0f + 5.0f, org.cocos2d.types.CGPoint.ccp(pos.x,mWinsize.height * (mRand.nextFloat() / 10.0f + 0.2f)));
        org.cocos2d.actions.instant.CCCallFunc callfunc = org.cocos2d.actions.instant.CCCallFunc.action(this,"playNote3");
        CCSequence actionRandom = CCSequence.actions(org.cocos2d.actions.instant.CCHide.action(),org.cocos2d.actions.interval.CCDelayTime.action(mRand.nextFloat() * 5.0f), CCShow.action(), moveto, CCFadeOut.action(mRand.nextFloat() * 0.5f),
                callfunc);
        noteEnabledArray[2] = 1;
        noteSprite3.runAction(actionRandom);
    }

    public void playNote4() {
        org.cocos2d.types.CGPoint pos = getRandomPoint();
        final Integer randNode = getNoteIndex();
        noteTypeArray[3] = randNode;
        removeChild(noteSprite4,true);
        noteSprite4 = null;
        noteSprite4 =SpriteUtil.initSprite(this,noteSprite4,10,SKIN_FOLDER,imgs[randNode]);
        noteSprite4.setAnchorPoint(0.5f, 1f);
        SpriteUtil.setPositionOfSprite(noteSprite4,pos.x,0);
        org.cocos2d.actions.interval.CCMoveTo moveto  = org.cocos2d.actions.interval.CCMoveTo.action(mRand.nextFloat() / 10.0f + 5.0f, org.cocos2d.types.CGPoint.ccp(pos.x,mWinsize.height * (mRand.nextFloat() / 10.0f + 0.2f)));
        org.cocos2d.actions.instant.CCCallFunc callfunc = org.cocos2d.actions.instant.CCCallFunc.action(this,"playNote4");
        CCSequence actionRandom = CCSequence.actions(org.cocos2d.actions.instant.CCHide.action(),org.cocos2d.actions.interval.CCDelayTime.action(mRand.nextFloat() * 5.0f), CCShow.action(), moveto, CCFadeOut.action(mRand.nextFloat() * 0.5f),
                callfunc);
        noteEnabledArray[3] = 1;
        noteSprite4.runAction(actionRandom);
    }



    private org.cocos2d.types.CGPoint getRandomPoint() {
        // x stays within 10%–90% of the width. With a width of 800, that is 80 to 720, which keeps
        // the note clear of the edges.
        float posx = mWinsize.width* (mRand.nextFloat() * 0.8f + 0.1f);
        float posy = mWinsize.height;
        return org.cocos2d.types.CGPoint.ccp(posx, posy);
    }

    private int getNoteIndex() {
        // Returns 0–6, one for each entry of imgs and sounds. The bound must change if either
        // array grows.
        return mRand.nextInt(7);
    }

    /**
     * Each playNoteN removes and rebuilds its sprite, so a call here starts all four notes afresh.
     */
    private void runAction() {
        playNote1();
        playNote2();
        playNote3();
        playNote4();
    }
    private void stopAction() {
        stopAllActions();
    }
    @Override
    public void onEnter() {
        super.onEnter();
        runAction();
    }
    @Override
    public void resume() {
        super.resume();
        // Notes restart from new random positions rather than continuing where they were paused.
        runAction();
    }
    @Override
    public void pause() {
        stopAction();
        super.pause();
    }
    @Override
    public void onExit() {
        stopAction();
        // Stops any note sound still playing once the layer leaves the scene.
        if (mLePlayer != null) {
            mLePlayer.stop();
        }
        super.onExit();
    }
}
