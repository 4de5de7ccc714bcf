/*
 * A cocos2d layer for a mini music player that sits in the window's top-right corner and shows a
 * play/pause sprite with tap targets over it. CCMenu routes taps to the callbacks named by string
 * (PlayCallback, PlayListCallback, FavorListCallback). Each callback first stops the talker and
 * the panda's actions and hides the touch layer's popup. The two list callbacks then move to the
 * UI thread to show the parent SubjectScene's pager on page 0 or 1. The parent is always cast to
 * SubjectScene, so the layer must be added to one.
 */
package com.iflytek.hipanda.game.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.SubjectScene;
import com.iflytek.hipanda.control.PagerView;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.subject.help.SubSceneGuideOfDownloadActivity;
import com.iflytek.hipanda.util.common.ToastHelper;
import com.iflytek.hipanda.util.media.lePlayer;

import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class MiniPlayerLayer extends CCViewLayer{

	/**
	 * Background image for the whole layer, loaded in the constructor.
	 */
	public static final String PLAYING_PICTURE_PATH = "mini_play_bg.png";
	public static final String PLAYING_PICTURE = "music_play.png";
	public static final String PAUSE_PICTURE = "music_pause.png";
	private CCSprite mPlaySprite;
	private CCMenu mPlayerMenu;
	private String IMG_PATH = "buttons_img/";
	private CCMenuItemImage favorListButton;
	/**
	 * The layer starts at (winWidth - width, winHeight - height). For an 800x480 window and a
	 * 200x150 layer, that is (600, 330), which puts it flush with the top-right corner.
	 */
	public MiniPlayerLayer(float width ,float height) {
		super(new ccColor4B(0, 0, 0, 0), width, height);
		setBackground(CCTextureCache.sharedTextureCache().addImage(IMG_PATH+PLAYING_PICTURE_PATH));
		initView();
		
		CGSize windowSize = CCDirector.sharedDirector().winSize();
		setPosition(windowSize.width-getWidth(), windowSize.height-getHeight());
		
		setIsTouchEnabled(true);
	}
	private void initView(){

		// transparent menu item that catches taps on top of the play sprite
		 CCMenuItemImage mPlay = CCMenuItemImage
	                .item(IMG_PATH + PLAYING_PICTURE , IMG_PATH + PLAYING_PICTURE, this,
	                        "PlayCallback");
		 mPlay.setPosition(getWidth() * 0.51f, getHeight() * 0.69f);
		 mPlay.setScale(FlashShapeInfo.Scale);
		 mPlay.setOpacity(0);
		 
		 // This sprite is what updateButtonBg retextures to show play or pause. The menu item's
		 // own image never changes.
		 CCTexture2D  textTureTMP = CCTextureCache.sharedTextureCache().addImage(IMG_PATH + PLAYING_PICTURE);
		 mPlaySprite = new CCSprite(textTureTMP);
		 mPlaySprite.setPosition(getWidth() * 0.51f, getHeight() * 0.69f);
		 mPlaySprite.setScale(FlashShapeInfo.Scale);
		 
		 
		 
		 CCMenuItemImage mPlayList = CCMenuItemImage
	                .item(IMG_PATH + "play_list_button.png" , IMG_PATH+"play_list_button.png", this,
	                        "PlayListCallback");
		 mPlayList.setPosition(getWidth() * 0.57f, getHeight() * 0.2f);
		 mPlayList.setScale(FlashShapeInfo.Scale);
		 mPlayList.setOpacity(0);
		 
		 
		 // Kept in a field because setVisible hides it for subject 11. Unlike the other two items,
		 // it keeps full opacity.
		 favorListButton = CCMenuItemImage
	                .item(IMG_PATH + "favor_list_button.png" , IMG_PATH+"favor_list_button.png", this,
	                        "FavorListCallback");
		 favorListButton.setPosition(getWidth() * 0.12f, getHeight() * 0.234f);
		 favorListButton.setScale(FlashShapeInfo.Scale);

		 // With the menu at the origin, the item positions set above are in layer coordinates.
		 mPlayerMenu = new CCMenu(new ccColor4B(0, 0, 0, 0));
	        mPlayerMenu.setPosition(CGPoint.ccp(0, 0));
	       mPlayerMenu.addChild(mPlay);
	       mPlayerMenu.addChild(favorListButton);
	       mPlayerMenu.addChild(mPlayList);
	       
	       // The sprite is added before the menu, so at equal z the menu items are drawn on top of
	       // it.
	       addChild(mPlaySprite);
	       addChild(mPlayerMenu);
	}
	
	public void FavorListCallback(Object sender, Object data){
		// Captured as final so the runnable can use it. PlayListCallback instead reads the subject
		// inside run().
		final int subject = ((SubjectScene)getParent()).getSubject();
		ToastHelper.show(ToastHelper.forSubject(subject), R.layout.my_notification);
		((SubjectScene)getParent()).setIsTouchEnabled(false);
		GameScene.getScene().getMainLayer().mTalker.stop();
		Panda.getPanda().stopAllActions();
		GameScene.getScene().getTouchLayer().popHide();
		GameScene.getScene().getTouchLayer().clearNotifyClick();
		((PandaMain)CCDirector.theApp).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				((SubjectScene)getParent()).hidePoertyText();
				PagerView pagerView = ((SubjectScene)getParent()).getPagerView();
				pagerView.setVisibility(View.VISIBLE);
				
					pagerView.showPage(1);
				
				// Scene input stays off while the pager is shown. Touch on the SubjectScene was
				// already turned off above.
				GameScene.getScene().setEnable(false);
				// The guide activity starts unless subject is 11 or the
				// "firstnotify_subscene_second" preference is false. A missing key defaults to
				// true, so the guide shows until something else stores false.
				if (subject != 11) {
					PandaApp.initialize(CCDirector.theApp);
					SharedPreferences sp = CCDirector.theApp
						.getApplicationContext().getSharedPreferences(
								"TalkingPanda",
								0);
					if (sp.getBoolean(
							"firstnotify_subscene_second", true)) {
						Intent intent = new Intent();
						intent.setClass(CCDirector.theApp,
								SubSceneGuideOfDownloadActivity.class);
						CCDirector.theApp.startActivity(intent);
					}
			}

			}
		});
	}
	/**
	 * Toggles playback through the parent's mPlayControl and refreshes that control's view. Unlike
	 * the list callbacks, it leaves touch enabled and does no UI-thread work.
	 */
	public void PlayCallback(Object sender, Object data){
		((SubjectScene)getParent()).mPlayControl.switchPlayState();
		lePlayer.PlayState state = lePlayer.PlayState.Playing;
		ToastHelper.show(ToastHelper.forSubject(((SubjectScene)getParent()).getSubject()), R.layout.my_notification);
		GameScene.getScene().getMainLayer().mTalker.stop();
		Panda.getPanda().stopAllActions();
		GameScene.getScene().getTouchLayer().popHide();
		((SubjectScene)getParent()).mPlayControl.refreshView();
	}
	/**
	 * Same sequence as FavorListCallback, but it opens page 0 and shows no toast.
	 */
	public void PlayListCallback(Object sender, Object data){
		((SubjectScene)getParent()).setIsTouchEnabled(false);
		GameScene.getScene().getMainLayer().mTalker.stop();
		Panda.getPanda().stopAllActions();
		GameScene.getScene().getTouchLayer().popHide();
		GameScene.getScene().getTouchLayer().clearNotifyClick();
		((PandaMain)CCDirector.theApp).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				((SubjectScene)getParent()).hidePoertyText();
				PagerView pagerView = ((SubjectScene)getParent()).getPagerView();
				pagerView.setVisibility(View.VISIBLE);
				
					pagerView.showPage(0);
				
				GameScene.getScene().setEnable(false);
				
				if (((SubjectScene)getParent()).getSubject() != 11) {
					
					PandaApp.initialize(CCDirector.theApp);
					SharedPreferences sp = CCDirector.theApp
							.getApplicationContext().getSharedPreferences(
									"TalkingPanda",
									0);
					if (sp.getBoolean(
							"firstnotify_subscene_second", true)) {
						Intent intent = new Intent();
						intent.setClass(CCDirector.theApp,
								SubSceneGuideOfDownloadActivity.class);
						CCDirector.theApp.startActivity(intent);
					}
				}
			}
		});
	}
	
	public CGPoint getPlaySpritePosition(){
		return mPlaySprite.getPosition();
	}
	
	/**
	 * Touch is turned off before the slide so that taps during the move are ignored. Stopping
	 * earlier actions keeps a running popupView move from competing. Moving the bottom-left
	 * position to the window's top-right corner leaves the layer fully off screen.
	 */
	public void hideView(){
		setIsTouchEnabled(false);
		stopAllActions();
		CGSize windowSize = CCDirector.sharedDirector().winSize();
		runAction(org.cocos2d.actions.interval.CCMoveTo.action(0.5f, CGPoint.ccp(windowSize.width, windowSize.height)));
	}
	
	/**
	 * Slides back to the constructor's resting spot over the same 0.5 seconds.
	 */
	public void popupView(){
		setIsTouchEnabled(true);
		stopAllActions();
		CGSize windowSize = CCDirector.sharedDirector().winSize();
		runAction(org.cocos2d.actions.interval.CCMoveTo.action(0.5f, CGPoint.ccp(windowSize.width-getWidth(), windowSize.height-getHeight())));
	}
	
	/**
	 * Showing the layer also resets the sprite to the play image. Hiding it leaves the favor
	 * button and the sprite untouched.
	 */
	public void setVisible(boolean isvisible, int subject){
		if (isvisible) {
			if (subject == 11) {
				favorListButton.setVisible(false);
			}else{
				favorListButton.setVisible(true);
			}
			updateButtonBg(PLAYING_PICTURE);
		}
		setVisible(isvisible);
	}
	
	/**
	 * The name is relative to buttons_img/. For example, PAUSE_PICTURE loads
	 * "buttons_img/music_pause.png" from the shared cache.
	 */
	public void updateButtonBg(String name){
		
		CCTexture2D  textTureTMP = CCTextureCache.sharedTextureCache().addImage(IMG_PATH + name);
		 mPlaySprite.setTexture(textTureTMP);
	}
}
