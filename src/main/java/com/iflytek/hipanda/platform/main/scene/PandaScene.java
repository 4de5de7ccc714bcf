/*
 * Singleton cocos2d scene that stacks the background, main, front, touch and loading layers by
 * z-order, owns the panda and two audio players, and handles mode switches and idle tips.
 * createWithModule runs twice on a cold start: with no Panda it only adds the loading layer and
 * builds a Panda with a ResourceFinishCallback, whose "finish_resource" event fires
 * ModeInitCallback, which re-enters createWithModule to build the layers. Pause and Resume suspend
 * and restart the child layers and the tip timer. onExit releases the players and clears the
 * singleton, so the next getInstance builds a new scene.
 */
package com.iflytek.hipanda.platform.main.scene;

import android.app.Activity;

import com.iflytek.hipanda.platform.common.control.PlayController;
import com.iflytek.hipanda.platform.common.util.KeyValueCallback;
import com.iflytek.hipanda.platform.common.util.media.LePlayer;
import com.iflytek.hipanda.platform.common.util.media.PlayCallback;
import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.platform.main.scene.layer.BackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.FrontLayer;
import com.iflytek.hipanda.platform.main.scene.layer.LayerFactory;
import com.iflytek.hipanda.platform.main.scene.layer.LayerLoading;
import com.iflytek.hipanda.platform.main.scene.layer.MainLayer;
import com.iflytek.hipanda.platform.main.scene.layer.TouchLayer;
import com.iflytek.hipanda.platform.main.view.MagicBall;
import com.iflytek.hipanda.platform.main.view.Panda;

import java.util.ArrayList;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class PandaScene extends CCScene {

    /**
     * Mode ids; only MODULE_GAME gets the greeting, the idle tip timer and the visible speech
     * view.
     */
    public static final int MODULE_GAME = 1;
    public static final int MODULE_SLEEP = 2;
    public static final int MODULE_PLAY = 3;
    public static final int MODULE_STUDY = 4;
    /*资源*/
    private BackgroundLayer mBackgroundLayer;
    private MainLayer mMainLayer;
    /**
     * Package-private so the helper callbacks in this package can reach it.
     */
    TouchLayer mTouchLayer;

    private FrontLayer mFrontLayer;
    Panda mPanda = null;
    private MagicBall mMagicBall = null;
    /**
     * Cleared in onExit, so a scene is never reused after it exits.
     */
    private static PandaScene sIntance;
    private PlayController mPlayer;
    LayerLoading mLayerLoading;
    private int mCurrentMode = MODULE_GAME;

    public static PandaScene getInstance() {
        if (null == sIntance) {
            sIntance = new PandaScene();
        }
        return sIntance;
    }

    /*mode create*/
    public CCScene createWithModule(int mode) {
        // Stored before the branch, so getCurrentMode reports the new mode even while the first
        // pass is still waiting on resources.
        mCurrentMode = mode;
        if (getPanda() == null) {
            initResource(new ModeInitCallback(this, mode));
        } else {
            LayerFactory mLayerFactory = LayerFactory.getInstance();
            mBackgroundLayer = mLayerFactory.createBackgroundLayer(mode);
            mMainLayer = mLayerFactory.createMainLayer();
            mTouchLayer = mLayerFactory.createTouchLayer();

            // Z-orders: background 1, main 2, front 3 (setFrontLayer), touch 4, loading 11, so the
            // touch layer stays above any front layer and loading covers everything.
            addChild(mBackgroundLayer, 1);
            addChild(mMainLayer, 2);
            addChild(mTouchLayer, 4);

            initPlayer();

            if (mCurrentMode == MODULE_GAME) {
                // Runs HelloSchedule once after 0.1 s, because it unschedules itself.
                schedule(mActivateSchedule, 0.1f);
            }
        }
        return this;
    }

    public int getCurrentMode() {
        return mCurrentMode;
    }

    private void initResource(KeyValueCallback callback) {
        // Only the first call adds a loading layer and Panda; later calls do nothing.
        if (mPanda == null) {
            mLayerLoading = new LayerLoading();
            addChild(mLayerLoading, 11);
            mPanda = new Panda(new ResourceFinishCallback(this, callback));
        }
    }

    public void initPandaAndMagicBall(KeyValueCallback callback) {
        // Replaces mPanda unconditionally and adds no loading layer, which is why
        // PandaInitCallback null-checks mLayerLoading.
        mPanda = new Panda(new PandaInitCallback(this, callback));
    }

    public BackgroundLayer getBackgroundLayer() {
        return mBackgroundLayer;
    }

    public MainLayer getMainLayer() {
        return mMainLayer;
    }

    /*游戏时 取回 mFrontLayer*/
    public FrontLayer getFrontLayer() {
        return mFrontLayer;
    }

    /* 游戏InnerLayer*/
    public void setFrontLayer(FrontLayer frontLayer) {
        // A null argument is ignored. Otherwise free talk is stopped and any previous front layer
        // is removed with cleanup before the new one goes in at z 3.
        if (frontLayer != null) {
            if (mFreePlayer != null) {
                mFreePlayer.stop();
            }
            if (mFrontLayer != null) {
                removeChild(mFrontLayer, true);
            }
            mFrontLayer = frontLayer;
            this.addChild(mFrontLayer, 3);
        }
    }

    /* 移除游戏InnerLayer*/
    public void removeFrontLayer() {
        // Also works when no front layer is set; free talk is stopped either way.
        if (mFreePlayer != null) {
            mFreePlayer.stop();
        }
        if (mFrontLayer != null) {
            removeChild(mFrontLayer, true);
        }
        mFrontLayer = null;
    }

    /* 切换模式*/
    public void switchBackgroundLayer(int mode) {
        if (mFreePlayer != null) {
            mFreePlayer.stop();
        }
        LayerFactory mLayerFactory = LayerFactory.getInstance();
        // The new background goes in at z 1 before the old one is removed; the local shadows the
        // field until the assignment.
        BackgroundLayer mBackgroundLayer = mLayerFactory.createBackgroundLayer(mode);
        addChild(mBackgroundLayer, 1);
        removeChild(this.mBackgroundLayer, true);
        this.mBackgroundLayer = mBackgroundLayer;
        if (mode == MODULE_GAME) {
            if (mMainLayer != null) {
                mMainLayer.setSpeechViewVisible(true);
            }
            // Game mode gets the one-shot IdleSwitchSchedule, not the greeting. mCurrentMode is
            // updated only at the end, so getCurrentMode returns the old mode during this method.
            schedule(mActivateScheduleSwitch, 0.1f);
        } else {
            if (mMainLayer != null) {
                mMainLayer.setSpeechViewVisible(false);
            }
        }
        mCurrentMode = mode;
    }

    public TouchLayer getTouchLayer() {
        return mTouchLayer;
    }

    public Panda getPanda() {
        return mPanda;
    }

    public MagicBall getMagicBall() {
        return mMagicBall;
    }

    public PlayController getPlayer() {
        // Built lazily here, but createWithModule's initPlayer replaces it with a new controller
        // on every layer-building pass.
        if (mPlayer == null) {
            mPlayer = new PlayController(CCDirector.sharedDirector().getActivity());
        }
        return mPlayer;
    }

    public void prepareToExit(String msg) {
        ((PandaMain) CCDirector.sharedDirector().getActivity()).showTip(msg);
    }

    public void sharePanda(String imageUri, String shareData) {
        ((PandaMain) CCDirector.sharedDirector().getActivity()).shareAsync(imageUri, shareData);
    }

    /**
     * Field initializers run before the constructor body, so these callbacks exist before any
     * schedule call.
     */
    UpdateCallback mActivateSchedule = new HelloSchedule(this);
    UpdateCallback mActivateScheduleSwitch = new IdleSwitchSchedule(this);
    /**
     * Public and read by TipSystemSchedule, which plays the idle-talk audio through it.
     */
    public LePlayer mFreePlayer;//自由谈话切换

    private void initPlayer() {
        Activity activity = CCDirector.sharedDirector().getActivity();
        mPlayer = new PlayController(activity);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        try {
            // Unscheduling first makes a repeat onEnter replace the timer rather than register it
            // twice; exceptions are printed and swallowed so entry continues.
            if (mCurrentMode == MODULE_GAME) {
                unschedule(updateTipSystem);
                schedule(updateTipSystem, DISPLAY_INTERVAL_TIME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PandaScene() {
        // The constructor needs the director to already hold an activity for the LePlayer.
        mFreePlayer = new LePlayer(CCDirector.sharedDirector().getActivity());
        updateTipSystem = new TipSystemSchedule(this);
        mFreePalyerListener = new FreePlayerCallback(this);
    }

    /**
     * 28 s, matching the 28000 ms idle check and 28.0f reschedule in TipSystemSchedule.
     */
    private final int DISPLAY_INTERVAL_TIME = 28;
    UpdateCallback updateTipSystem;
    PlayCallback mFreePalyerListener;

    @Override
    public void Pause() {
        stopAllActions();
        if (mPanda != null) {
            mPanda.pause();
        }
        if (mFreePlayer != null) {
            mFreePlayer.stop();
        }
        if (getMainLayer() != null) {
            if (getMainLayer().getTalker() != null) {
                getMainLayer().getTalker().stopTalking();
                getMainLayer().getTalker().pausePlayback();
            }
        }
        // In sleep and play modes the main player and popup are left running.
        if (mCurrentMode != MODULE_SLEEP && mCurrentMode != MODULE_PLAY) {
            if (mPlayer != null) {
                mPlayer.pause();
            }
            if (getTouchLayer() != null) {
                getTouchLayer().popHide();
            }
        }
        // Iterates a copy of the children so pausing a layer cannot disturb the loop.
        for (final CCNode child : new ArrayList<CCNode>(getChildren())) {
            if (child != null && CCLayer.class.isInstance(child)) {
                ((CCLayer) child).pause();
            }
        }
        if (mCurrentMode == MODULE_GAME) {
            unschedule(updateTipSystem);
        }
    }

    @Override
    public void onExit() {
        // Everything is stopped before super.onExit and the references are dropped afterward.
        stopAllActions();
        if (mPanda != null) {
            mPanda.stopAllActions();
        }
        if (mPlayer != null) {
            mPlayer.stop();
        }
        if (mFreePlayer != null) {
            mFreePlayer.stop();
        }
        if (getMainLayer() != null) {
            if (getMainLayer().getTalker() != null) {
                getMainLayer().getTalker().stopTalking();
                getMainLayer().getTalker().pausePlayback();
            }
        }
        if (getTouchLayer() != null) {
            getTouchLayer().popHide();
        }
        super.onExit();
        mTouchLayer = null;
        mFrontLayer = null;
        mLayerLoading = null;
        mBackgroundLayer = null;
        // Nulling the singleton makes the next getInstance construct a fresh scene.
        sIntance = null;
        try {
            finalize();
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        if (mPanda != null) {
            // Detaching the callback stops late Panda events from reaching this discarded scene.
            mPanda.setCallbackToNull();
            mPanda = null;
        }
        LayerFactory.reset();
        System.gc();
    }

    @Override
    public void Resume() {
        // Game mode replays the panda's action 17 and restarts the tip timer from zero, so the
        // idle countdown begins again.
        if (getChildren() != null) {
            for (final CCNode child : new ArrayList<CCNode>(getChildren())) {
                if (child != null && CCLayer.class.isInstance(child)) {
                    ((CCLayer) child).resume();
                }
            }
            if (mCurrentMode == MODULE_GAME) {
                if (mPanda != null) {
                    mPanda.doSomeThing(17, -1, false);
                }
                unschedule(updateTipSystem);
                schedule(updateTipSystem, DISPLAY_INTERVAL_TIME);
            }
        }
    }

    final boolean isBusy() {
        // True as soon as any child layer reports busy; TipSystemSchedule shows no tip while this
        // holds.
        for (CCNode child : this.getChildren()) {
            if (child instanceof CCLayer) {
                if (((CCLayer) child).isBusy()) {
                    return true;
                }
            }
        }
        return false;
    }


}
