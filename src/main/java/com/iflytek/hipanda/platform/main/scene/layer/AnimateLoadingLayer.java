/*
 * Puts a PandCar on a loading screen. The constructor builds the car with a listener bound to this
 * layer, and showCar activates it, sets its state through doSomeThing and adds it as a child.
 * FadeOutCallBack removes the layer and evicts its textures from the shared cache. Taps are always
 * ignored.
 */
package com.iflytek.hipanda.platform.main.scene.layer;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.main.view.PandCar;

import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCTextureCache;

public class AnimateLoadingLayer extends BaseLayer {
    /**
     * Created once in the constructor and added to the layer only when showCar runs.
     */
    private PandCar mPandaCar;
    private final static String TAG = AnimateLoadingLayer.class.getName();

    public AnimateLoadingLayer() {
        mPandaCar = new PandCar(new AnimateLoadingListener(this));
    }
    
    public boolean onSingleClick(float x, float y) {
        return false;
    }

    /**
     * Package-private. It puts the car at z-order 1, above children at the default order 0, and
     * then shows the layer itself.
     */
    final void showCar() {
        mPandaCar.activate();//表现层激活
        mPandaCar.doSomeThing(905, -1, false);//运行状态
        mPandaCar.setVisible(true);//可见
        addChild(mPandaCar, 1);//增加子结点,即增加一个卡车在这个layer里
        setVisible(true);
        DebugLog.LogD(TAG, System.currentTimeMillis() + " create LayerLoading end");
    }

    
    public void fadeOut() {
        this.stopAllActions();
        //构建淡出动作序列，但不运行
        CCSequence.actions(org.cocos2d.actions.interval.CCDelayTime.action(0.15f), org.cocos2d.actions.interval.CCFadeOut.action(0.2f),
                org.cocos2d.actions.instant.CCCallFuncN.action(this, "FadeOutCallBack"));
    }
    
    /**
     * Its name is referenced as a string by the CCCallFuncN action built in fadeOut, so a rename
     * must be matched there. The background texture is read before bkSprite_ is cleared.
     */
    public void FadeOutCallBack(Object data) {
        this.removeAllChildren(true);
        this.removeSelf();
        this.setVisible(false);
        CCTextureCache.sharedTextureCache().removeTexture(this.bkSprite_.getTexture());
        CCTextureCache.sharedTextureCache().removeTexture("layoutres/logo.png");
        CCTextureCache.sharedTextureCache().removeTexture("layoutres/logo_mask.png");
        CCTextureCache.sharedTextureCache().removeTexture("layoutres/progress_images.png");
        this.bkSprite_ = null;
    }
}
