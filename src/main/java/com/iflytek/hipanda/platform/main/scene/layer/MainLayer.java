/*
 * Main interactive layer of PandaScene: it hosts the scene's Panda, drives voice-input feedback
 * through the talk button, tip label and wave sprite, and starts playback of PlayItems. Most
 * methods read shared state from the PandaScene singleton. Its current background layer decides
 * whether game-module behaviour applies: different wave art, a speech tip label, talk button skins
 * and tilt forwarding. initSpeechView must run before setTalkState and updateVolume have any
 * effect. A Talker made in the constructor holds the talking state that onTalkClick reads, and it
 * is released in onExit.
 */
package com.iflytek.hipanda.platform.main.scene.layer;

import android.hardware.SensorEvent;
import android.os.Message;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.platform.PlatformHub;
import com.iflytek.hipanda.platform.common.control.PlayController;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.io.EventTracker;
import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;
import com.iflytek.hipanda.platform.common.util.media.LePlayer.PlayState;
import com.iflytek.hipanda.platform.common.util.media.PlayCallback;
import com.iflytek.hipanda.platform.main.control.ButtonSprite;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.background.GameModuleBackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.background.PlayModuleBackgroundLayer;
import com.iflytek.hipanda.platform.main.view.MagicBall;
import com.iflytek.hipanda.platform.main.view.Panda;
import com.iflytek.hipanda.platform.main.view.Talker;
import com.iflytek.hipanda.platform.main.view.Talker.TalkingState;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class MainLayer extends BaseLayer {
    /**
     * Taken from PandaScene in the constructor; onSingleClick may replace it with the scene's
     * current panda.
     */
    private Panda panda;
    private MagicBall mMagicBall;

    /**
     * Scheduled in the constructor at a one-second interval; the callback is given this layer.
     */
    UpdateCallback mInitSchedule;

    public static String IMG_PATH = "buttons_img/";

    /**
     * Built on the first WaitingResult state in game mode and reused afterwards.
     */
    private org.cocos2d.nodes.CCAnimation waitAnimation=null;
    private Talker mTalker;

    private PlayCallback mPlayListener;

    /**
     * Five wave textures loaded by initSpeechView; updateVolume picks one by loudness.
     */
    private CCTexture2D[] volumeTextures;
    /**
     * Wave sprite, null until initSpeechView runs; setTalkState and updateVolume do nothing while
     * it is null.
     */
    private CCSprite spriteTalk;
    
    /**
     * Created only by initSpeechView, and only when the background is a GameModuleBackgroundLayer.
     */
    private CCLabel curSpeechTip;

    public static final String[] WaitImgs = {
                                        "wait1.png",
                                              "wait2.png",
                                              "wait3.png" };
    
    /**
     * 03 is an octal literal whose value is 3; it tags the speech tip label.
     */
    private static final int TAG_SPEECH_TIP = 03;

    /**
     * Requires the PandaScene singleton to exist, because getInstance() is dereferenced directly.
     * The panda is set up, shown, activated and added as a child before the Talker is created and
     * the init callback is scheduled.
     */
    protected MainLayer() {
        mInitSchedule = new MainLayerInitCallback(this);
        mPlayListener = new MainLayerMessageHandler(this);
        
        if (panda == null) {
            panda = PandaScene.getInstance().getPanda();
        }
        if(panda!=null) {
            panda.doSomeThing(17, -1, true);
            panda.setVisible(true);
            panda.activate();
            this.addChild(panda);
        }
        mTalker=new Talker(this);
        this.schedule(mInitSchedule, 1f);
    }

    /**
     * Chooses art and placement from the current background. In game mode the wave sprite sits at
     * the bottom centre, 50% of the width and 6% of the height, which is (360, 76.8) on a 720x1280
     * display, and a tip label is added. Otherwise the sprite sits at about (570, 752) on that
     * display and no label is made.
     */
    public void initSpeechView() {
        // 计算资源参数
        org.cocos2d.types.CGSize winSize = org.cocos2d.nodes.CCDirector.sharedDirector().displaySize();
        
        //如果是游戏界面的
        if( PandaScene.getInstance() != null && 
                PandaScene.getInstance().getBackgroundLayer() != null && 
                PandaScene.getInstance().getBackgroundLayer() instanceof GameModuleBackgroundLayer){
            
            String[] imgs = {
                    "wave1.png", "wave2.png", "wave3.png", "wave4.png", "wave5.png" };

            volumeTextures = new CCTexture2D[imgs.length];
            for (int i = 0; i < imgs.length; i++) {
                volumeTextures[i] = CCTextureCache.sharedTextureCache().addImage(IMG_PATH + imgs[i], ScreenUtil.fixDensity(240));
            }

            spriteTalk = CCSprite.sprite(volumeTextures[0]);
            spriteTalk.setPosition(org.cocos2d.types.CGPoint.ccp(winSize.width * 0.5f, winSize.height * 0.06f));
            spriteTalk.setVisible(false);
            // z-order 210 keeps the wave above the panda, which was added at the default order.
            this.addChild(spriteTalk, 210);
            
            this.curSpeechTip = CCLabel.makeLabel(" ", "MainLayer", ScreenUtil.spToPx(15));
            
            this.addChild(this.curSpeechTip,5,TAG_SPEECH_TIP,0.5f,0.13f);
            
        }else{
            // 画对话波纹动画
            String[] imgs = {
                    "wave01.png", "wave02.png", "wave03.png", "wave04.png", "wave05.png" };

            volumeTextures = new CCTexture2D[imgs.length];
            for (int i = 0; i < imgs.length; i++) {
                volumeTextures[i] = CCTextureCache.sharedTextureCache().addImage(IMG_PATH + imgs[i], ScreenUtil.fixDensity(240));
            }

            spriteTalk = CCSprite.sprite(volumeTextures[0]);
            spriteTalk
                    .setPosition(org.cocos2d.types.CGPoint
                            .ccp(winSize.width * 0.7916667f, winSize.height * 0.5875f));
            spriteTalk.setVisible(false);
            this.addChild(spriteTalk, 210);
        }
    }
    
    /**
     * Only hiding takes effect; passing true leaves the tip unchanged. curSpeechTip exists only
     * after initSpeechView has run in game mode.
     */
    public void setSpeechViewVisible(boolean visible){
        if(!visible){
            this.curSpeechTip.setVisible(visible);
        }
    }
    
    
    
    /**
     * Reports busy while the panda is missing or busy, so a layer without a panda counts as
     * unavailable.
     */
    @Override
    public boolean isBusy() {
        if (panda == null || panda.isBusy())
            return true;
        return super.isBusy();
    }

    /**
     * Ignores the tap unless the stored panda's head is clickable and the background is not a
     * PlayModuleBackgroundLayer. It then refreshes the panda from the scene, checks clickability
     * again on that instance and returns its onClick result.
     */
    public boolean onSingleClick(float x, float y) {
        boolean ret = false;
        if (panda != null && panda.getHeadClickable()) {
            if(! (PandaScene.getInstance().getBackgroundLayer() instanceof PlayModuleBackgroundLayer ) ){
                panda = PandaScene.getInstance().getPanda();
                if(panda.getHeadClickable()){
                    ret = panda.onClick(x, y);
                }
            }
        }
        return ret;
    }

    //---------------------------------------------------------------------------

    public void onTalkClick() {
        // Uses the scene's current panda, which shadows the field. When the head is clickable it
        // hides the popup and stops both players. It then stops an ongoing recording, or, if no
        // result is pending and no tone is playing, plays the prompt tone with a random main tip.
        // During WaitingResult or TonePlaying a tap only stops playback.
        Panda panda = PandaScene.getInstance().getPanda();
        if (panda.getHeadClickable()) {
            PandaScene.getInstance().getTouchLayer().popHide(true);
            PandaScene.getInstance().getPlayer().stop();
            if( PandaScene.getInstance().mFreePlayer != null){
                PandaScene.getInstance().mFreePlayer.stop();
            }
            // The tip is fetched on every call, even when the call only stops a recording.
            String tip = PlatformHub.getInstance().getRandomTip2("tips_main");
            if (mTalker.getTalkingState() == TalkingState.Recording) {
                panda.setHeadClickable(true);
                mTalker.stopRecording();
                
                if ( PandaScene.getInstance().getBackgroundLayer() instanceof GameModuleBackgroundLayer){
                    EventTracker.trackEventById(R.string.umid_clk_Play_Chat_Stop);
                }
                
            } else if (mTalker.getTalkingState() != TalkingState.WaitingResult && mTalker.getTalkingState() != TalkingState.TonePlaying) {
                if ( PandaScene.getInstance().getBackgroundLayer() instanceof GameModuleBackgroundLayer){
                    EventTracker.trackEventById(R.string.umid_clk_Play_Chat_Start);
                }
                mTalker.playTone("all", tip);
            }
        }
    }

    public Talker getTalker() {
        return mTalker;
    }
    
    
    /**
     * Updates the talk button, tip label and wave sprite for a Talker state. States other than
     * Free, Recording and WaitingResult change nothing. Button and label changes apply only when
     * the background is a GameModuleBackgroundLayer. Any exception is printed and swallowed, so it
     * never leaves this method.
     */
    public void setTalkState(TalkingState state) {
        if(spriteTalk != null) {
            try	{
                if (state == TalkingState.Free) {
                    
                    if( PandaScene.getInstance() != null && PandaScene.getInstance().getBackgroundLayer() != null
                            && PandaScene.getInstance().getBackgroundLayer() instanceof GameModuleBackgroundLayer ){
                        ButtonSprite talkSprite = ((GameModuleBackgroundLayer)PandaScene.getInstance().getBackgroundLayer()).getTalkSprite();
                        talkSprite.selectSkin("default");
                        talkSprite.setIsEnabled(true);
                        this.curSpeechTip.setVisible(false);
                    }
                    
                    // Stopping actions ends any waiting animation started by WaitingResult before
                    // the sprite is hidden.
                    spriteTalk.stopAllActions();
                    spriteTalk.setVisible(false);
                } 
                else if (state == TalkingState.Recording) {
                    
                    if( PandaScene.getInstance() != null && PandaScene.getInstance().getBackgroundLayer() != null
                            && PandaScene.getInstance().getBackgroundLayer() instanceof GameModuleBackgroundLayer ){
                        ButtonSprite talkSprite = ((GameModuleBackgroundLayer)PandaScene.getInstance().getBackgroundLayer()).getTalkSprite();
                        talkSprite.selectSkin("second");
                        talkSprite.setIsEnabled(true);
                        this.curSpeechTip.setVisible(true);
                        this.curSpeechTip.setString("正在聆听");
                    }
                    spriteTalk.stopAllActions();
                    spriteTalk.setVisible(false);
                } else if (state == TalkingState.WaitingResult) {
                    
                    if( PandaScene.getInstance() != null && PandaScene.getInstance().getBackgroundLayer() != null
                            && PandaScene.getInstance().getBackgroundLayer() instanceof GameModuleBackgroundLayer ){
                        
                        ButtonSprite talkSprite = ((GameModuleBackgroundLayer)PandaScene.getInstance().getBackgroundLayer()).getTalkSprite();
                        talkSprite.selectSkin("default");
                        talkSprite.setIsEnabled(false);
                        this.curSpeechTip.setString("正在识别");
                        // The frames are added only once; later waits reuse the same animation.
                        if (waitAnimation == null) {
                            waitAnimation = org.cocos2d.nodes.CCAnimation.animation("waiting");
                            for (int i = 0; i < WaitImgs.length; i++)
                                waitAnimation.addFrame(
                                        (IMG_PATH + WaitImgs[i]), ScreenUtil.fixDensity(240),
                                        null, true);
                        }
                        
                        // The 0.7 s covers all three frames, about 0.23 s each, and repeats until
                        // a Free or Recording state stops it. The sprite's visibility is left as
                        // it was.
                        final org.cocos2d.actions.base.CCRepeatForever animateAction = org.cocos2d.actions.base.CCRepeatForever.action(org.cocos2d.actions.interval.CCAnimate.action(0.7f, waitAnimation, true));
                        spriteTalk.stopAllActions();
                        spriteTalk.runAction(animateAction);
                    }else{
                        // Outside game mode, waiting just stops and hides the wave sprite.
                        spriteTalk.stopAllActions();
                        spriteTalk.setVisible(false);
                    }
                    
                }
            } catch(Exception e)
          {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a volume level to one of five wave textures: below 6 gives 0, 6 to 11 gives 1, 12 to 19
     * gives 2, 20 to 24 gives 3, and 25 and up gives 4. For example, 15 gives index 2. Negative
     * values fall to index 0.
     */
    public void updateVolume(final int value1) {
        int index;

        if (value1 < 6)
            index = 0;
        else if (value1 < 12)
            index = 1;
        else if (value1 < 20)
            index = 2;
        else if (value1 < 25)
            index = 3;
        else
            index = 4;

        if (spriteTalk != null) {
            // Each update shows the sprite again; the Free and Recording states hide it.
            spriteTalk.setVisible(true);
            spriteTalk.setTexture(volumeTextures[index]);
        }
    }

    @Override
    public void resume() {
        // Accelerometer input is enabled before the base resume runs.
        this.setIsAccelerometerEnabled(true);
        super.resume();
    }
    
    @Override
    public void pause() {
        // Tilt input is turned off only when the whole director is paused, not on every layer
        // pause.
        if(org.cocos2d.nodes.CCDirector.sharedDirector().isPaused()){
            this.setIsAccelerometerEnabled(false);
        }
        super.pause();
    }

    /**
     * Does nothing for an empty list. Otherwise it plays a random item on top and switches the
     * scene to background layer 3. With ten or more items the pick is redrawn from the first ten,
     * so 25 items give an index from 0 to 9.
     */
    public void showSearchItems(ArrayList<PlayItem> list) {
        if (list.size() > 0) {
            // Both Random instances are seeded with the current time in milliseconds.
            int ii = new Random(new Date().getTime()).nextInt(list.size());

            if (list.size() >= 10)
                ii = new Random(new Date().getTime()).nextInt(10);

            PlayItem item = list.get(ii);
            playItem(item, true);

            PandaScene.getInstance().switchBackgroundLayer(3);
        }
    }

    /**
     * Stops the panda's actions and any playing item, then plays this one. A Message with arg2 =
     * 16 is passed only when onTop is set; otherwise null is passed. The play listener is added
     * after play starts, and a text bubble is popped for the item.
     */
    public void playItem(PlayItem item, boolean onTop) {
        PandaScene.getInstance().getPanda().stopAllActions();
        Message msg = null;
        if(onTop) {
            msg = new Message();
            msg.arg2 = 16;
        }
        PlayController player = PandaScene.getInstance().getPlayer();
        if(player.getPlayState() == PlayState.Playing)
            player.stop();
        player.play(item, msg, true);
        PandaScene.getInstance().getPlayer().addListener(mPlayListener);
        // 弹出播放歌曲的泡泡
        PandaScene.getInstance().getTouchLayer().popText(item, 131074, false);
    }

    /**
     * Same as the two-argument form, but a Message is always passed. arg1 carries startTime only
     * when it is positive, so 0 or a negative value leaves arg1 at 0.
     */
    public void playItem(PlayItem item, boolean onTop, int startTime) {
        PandaScene.getInstance().getPanda().stopAllActions();
            Message msg = new Message();
            if(onTop) {
                msg.arg2 = 16;
            }
            if(startTime>0)
                msg.arg1 = startTime;
            PlayController player = PandaScene.getInstance().getPlayer();
            if(player.getPlayState() == PlayState.Playing)
                player.stop();
            player.play(item, msg, true);

        PandaScene.getInstance().getPlayer().addListener(mPlayListener);
        // 弹出播放歌曲的泡泡
        PandaScene.getInstance().getTouchLayer().popText(item, 131074, false);
    }
    
    /**
     * Forwards tilt events to the panda only in game mode and only when a panda exists; the base
     * handler always runs afterwards.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if( PandaScene.getInstance() != null && 
                PandaScene.getInstance().getBackgroundLayer() != null && 
                PandaScene.getInstance().getBackgroundLayer() instanceof GameModuleBackgroundLayer && 
                PandaScene.getInstance().getPanda() != null){
            PandaScene.getInstance().getPanda().onSensorChanged(event);
        }
        super.onSensorChanged(event);
    }
    
    /**
     * The Talker is released before the base onExit runs.
     */
    @Override
    public void onExit() {
        this.mTalker.release();
        super.onExit();
    }
}
