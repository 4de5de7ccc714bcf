/*
 * Full-screen loading layer with a background image and a PandCar. The constructor loads the
 * background from the shared texture cache and showCar adds the car. fadeOut waits, fades the
 * background and then calls FadeOutCallBack, which detaches the layer and evicts its textures.
 * After that callback the car reference is cleared, so a later showCar does nothing.
 */
package com.iflytek.hipanda.platform.main.scene.layer;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.main.view.PandCar;

import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.ccColor4B;

public class LayerLoading extends CCViewLayer {
    /**
     * Set in the constructor and cleared by FadeOutCallBack, which is why showCar checks it first.
     */
    private PandCar mPandaCar;
    private CCSprite mChannelLogoSprite;
    private final static String TAG = LayerLoading.class.getName();

    public LayerLoading() {
        super(ccColor4B.ccc4(0, 0, 0, 0));//调用父类CCViewLayer的构造方法，初始化一个颜色
        DebugLog.LogD(TAG, System.currentTimeMillis() + " create LayerLoading");
        this.setBackground(CCTextureCache.sharedTextureCache().addImage("layoutres/loading_bg.png")); //调用父类的方法，设置背景图片
        this.bkSprite_.setVisible(true); //显示背景图片
        mPandaCar = new PandCar(new LayerLoadingListener(this));
    }



    final void showCar() {
        if(mPandaCar != null) {
            mPandaCar.activate();//表现层激活
            mPandaCar.doSomeThing(2000, -1, false);//运行状态
            mPandaCar.setVisible(true);//可见
            addChild(mPandaCar, 1);//增加子结点,即增加一个卡车在这个layer里
            this.setVisible(true);
            DebugLog.LogD(TAG, System.currentTimeMillis() + " create LayerLoading end");
        }
    }

    
    public void fadeOut() {
        //动画带回调, 调到-> LayerLoading 中的 FadeOutCallBack()
        this.stopAllActions();
        // The sequence lasts about 1.2 seconds: a 1.0 s pause, a 0.2 s fade, then the callback
        // looked up by method name.
        CCSequence action = CCSequence.actions(org.cocos2d.actions.interval.CCDelayTime.action(1.0f), org.cocos2d.actions.interval.CCFadeOut.action(0.2f),
                org.cocos2d.actions.instant.CCCallFuncN.action(this, "FadeOutCallBack"));
        // Run on the background sprite, so only that sprite fades; the car and the layer stay
        // until the callback removes them.
        bkSprite_.runAction(action);
    }
    
    public void FadeOutCallBack(Object data) {
        this.removeAllChildren(true);
        this.removeSelf();
        this.setVisible(false);
        // bkSprite_'s texture must be read here, before the field is cleared at the end.
        CCTextureCache.sharedTextureCache().removeTexture(this.bkSprite_.getTexture());
        CCTextureCache.sharedTextureCache().removeTexture("layoutres/logo.png");
        CCTextureCache.sharedTextureCache().removeTexture("layoutres/logo_mask.png");
        CCTextureCache.sharedTextureCache().removeTexture("layoutres/progress_images.png");
        // Clearing mPandaCar makes any later showCar call a no-op.
        mPandaCar.setVisible(false);
        mPandaCar = null;
        this.bkSprite_ = null;
    }
}
