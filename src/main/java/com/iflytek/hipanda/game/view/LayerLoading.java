/*
 * Shows the loading screen: a background, a logo, a progress timer over the logo and a numeric
 * percent label. A one-shot callback scheduled in onEnter starts a worker thread. That thread
 * posts a message so the main-looper handler runs the scene's loadProgress, then steps the display
 * from 1 to 99, waits for finishLoad, shows 100, may activate the scene and fades out. The last
 * step of the fade detaches the layer and evicts its textures.
 */
package com.iflytek.hipanda.game.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.msc.d.f;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class LayerLoading extends CCViewLayer {
	private static final int MSG_LOAD = 0;
	private static final String TAG = LayerLoading.class.getName();

	private int mProgress = 0;
	
	private String KEY_LOAD_BG = "load_bg";
	
	CCProgressTimer mLoadTimer;
	CCMenuItemLabel mLoadProgressShow;
	
	/**
	 * Unschedules itself on its first tick, so each schedule starts exactly one loading thread.
	 */
	UpdateCallback internelCall = new UpdateCallback() {
		@Override
		public void update(float d) {
			unschedule(internelCall);
			loadProgressInfo();
		}
	};
	
	private CCSprite mLoadLogo;
	
	public LayerLoading() {
		super(ccColor4B.ccc4(0, 0, 0, 0));
		CGSize size = CCDirector.sharedDirector().winSize();
		f.a(TAG, System.currentTimeMillis() + " create LayerLoading");
		// 添加背景图片
		Activity act = CCDirector.theApp;
		// Prefers the downloaded loading background and falls back to the bundled asset when that
		// cannot be loaded. The texture is cached under KEY_LOAD_BG, which is the texture
		// FadeOutCallBack later removes through bkSprite_.
		Bitmap bmp = RandomUtil.loadBitmap(PandaApp.getInstance().getLoadBgPath());
		if(bmp==null)
			bmp = RandomUtil.loadAssetBitmap(CCDirector.theApp, "layoutres/loading_bg.png");
		setBackground(CCTextureCache.sharedTextureCache().addImage(
				bmp,
				KEY_LOAD_BG));
		if (!bmp.isRecycled())
			bmp.recycle();

		org.cocos2d.opengl.CCTexture2D logoTexture = CCTextureCache.sharedTextureCache().addImage(
				"layoutres/logo.png",DisplayUtil.dpToPx(240));
		if (logoTexture != null) {
			mLoadLogo = new CCSprite(logoTexture);
			mLoadLogo.setPosition(size.width * 0.5f,
					(float) (size.height * 0.48));
			addChild(mLoadLogo);
		}

		// 添加一个进度条进度条
		mLoadTimer = CCProgressTimer.progress(
				CCTextureCache.sharedTextureCache().addImage("layoutres/logo_mask.png",DisplayUtil.dpToPx(240)));
		mLoadTimer.setPercentage(mProgress);
		mLoadTimer.setPosition(size.width * 0.5f,
				(float) (size.height * 0.48));
		mLoadTimer.setType(5);
		addChild(mLoadTimer);
		// 添加载入进度
		mLoadProgressShow = CCMenuItemLabel.item(
				CCLabelAtlas.label("0123456789",
						"layoutres/progress_images.png", 20, 32, '0'),
				this, null);
		mLoadProgressShow.setPosition(size.width * 0.5f,
				size.height * 0.31f);
		mLoadProgressShow.setScale(DisplayUtil.scale / 1.6f);
		mLoadProgressShow.setString("0:");

		addChild(mLoadProgressShow);
		setVisible(true);
		f.a(TAG, System.currentTimeMillis() + " create LayerLoading end");
	}

	/**
	 * Invoked by name as the final action of the fade sequence. It removes the layer, drops the
	 * cached textures it loaded and clears its fields, so the instance is not meant to be shown
	 * again.
	 */
	public void FadeOutCallBack(Object object) {
		this.removeAllChildren(true);
		this.removeSelf();
		setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(bkSprite_.getTexture());
		CCTextureCache.sharedTextureCache().removeTexture("layoutres/logo.png");
		CCTextureCache.sharedTextureCache().removeTexture("layoutres/logo_mask.png");
		CCTextureCache.sharedTextureCache().removeTexture("layoutres/progress_images.png");
		bkSprite_ = null;
		mLoadLogo = null;
		mLoadTimer = null;
		mLoadProgressShow = null;
		internelCall = null;
		mHandler = null;
	}

	/**
	 * Waits 0.15 s, fades over 0.2 s, then calls FadeOutCallBack by reflection, so that string
	 * must match the public method name.
	 */
	public void fadeOut() {
		stopAllActions();
		CCSequence fadeAction =
				CCSequence.actions(
						org.cocos2d.actions.interval.CCDelayTime.action(0.15f),
						org.cocos2d.actions.interval.CCFadeOut.action(0.2f),
						org.cocos2d.actions.instant.CCCallFuncN.action(this, "FadeOutCallBack"));
		if(mLoadLogo!=null)
			mLoadLogo.runAction(fadeAction);
		bkSprite_.runAction(fadeAction);
	}

	/**
	 * Written by the handler after loadProgress and polled by the worker thread.
	 */
	public boolean finishLoad=false;
	public void loadProgressInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// what = 0 matches MSG_LOAD, so scene loading starts on the main thread while this
				// thread animates.
				Message msg = Message.obtain();
				msg.what = 0;
				mHandler.sendMessage(msg);
				// The animation alone takes about 99 × 20 ms, roughly 2 s, before the finish
				// check.
				for (int i = 1; i < 100; ++i) {
					mLoadProgressShow.setString(Integer.toString(i) + ":");
					mLoadTimer.setPercentage(i);
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Log.i("LayerLoading", "finishLoad = " + finishLoad);
				while (!finishLoad) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					finishLoad = true;
				}
				mLoadProgressShow.setString(Integer.toString(100) + ":");
				mLoadTimer.setPercentage(100);
				// The guide check only runs when no birthday prompt is pending. The scene is
				// activated when a birthday prompt is needed or when showGuideIfFirstRun returns
				// false.
				if(GameScene.getScene().needShowBirthday()||!((PandaMain)CCDirector.theApp).showGuideIfFirstRun()){
					GameScene.getScene().activate();
				}
				
				fadeOut();
				
			}
		}).start();
	}

	/**
	 * Bound to the main looper, so loadProgress runs on the UI thread even though the worker
	 * thread sends the message.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOAD:
				GameScene.getScene().loadProgress();
				finishLoad = true;
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onEnter() {
		Log.i(TAG, "onEnter");
		super.onEnter();
		// Fires after 0.02 s, and only once per entry, because the callback unschedules itself.
		schedule(internelCall, 0.02f);
	}
	
	@Override
	public void onExit() {
		unschedule(internelCall);
		super.onExit(); 
	}
}
