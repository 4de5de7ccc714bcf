/*
 * Runs the home screen of the game on a cocos2d layer. It holds the shared Panda, two animated
 * buttons (the snail and the magic bamboo), a seven-item bamboo pop-up menu, a talk-volume
 * indicator and a download spinner, and swaps the panda for a lazily built SubjectScene when a
 * subject opens. Start-up runs activate, or activateFollowBirthdayWish. Both lead to LoadSprites,
 * which creates mSnail and mMagicBamboo, and then to activateEnd, whose loadOtherSprite reads the
 * bamboo position, so that order must hold. Taps go through onSingleClick and back presses through
 * ccKeyUp. Playback is split between mMainPlayer, mTalker and the subject's player, and mPlayState
 * lets pausePlay and resumePlay pair up. Many methods are called by cocos actions through their
 * name as a string, so renaming them silently breaks those callbacks.
 */
package com.iflytek.hipanda.game.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.SensorEvent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.SubjectScene;
import com.iflytek.hipanda.component.Talker;
import com.iflytek.hipanda.component.Talker.TalkingState;
import com.iflytek.hipanda.control.AgeGroupView;
import com.iflytek.hipanda.control.CloseListener;
import com.iflytek.hipanda.control.MessageItemView;
import com.iflytek.hipanda.control.SearchItemView;
import com.iflytek.hipanda.control.SourceSelectListener;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.game.data.CoinChangeInfo;
import com.iflytek.hipanda.subject.score.QuestionCallback;
import com.iflytek.hipanda.subject.score.ScoreHandler;
import com.iflytek.hipanda.util.DataSyncTask;
import com.iflytek.hipanda.util.SpeechPlayer;
import com.iflytek.hipanda.util.WeatherListener;
import com.iflytek.hipanda.util.common.DataCache;
import com.iflytek.hipanda.util.common.DateChecker;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.ToastHelper;
import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.hipanda.util.media.lePlayer.PlayState;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.particlesystem.CCParticleFlower;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class LayerMain extends CCLayer {
	private static final String TAG = "LayerMain";
	/**
	 * Looks up the Android FrameLayout with id fl_main on the activity held by CCDirector.theApp
	 * each time it is called; overlay views such as the search and message views are added to it.
	 */
	public FrameLayout getMainFrameLayout() {
		return (FrameLayout) CCDirector.theApp.findViewById(R.id.fl_main);
	}
	public Talker mTalker = null;
	private PlayState mPlayState = PlayState.Free;
	SubjectScene mSubject = null;
	protected String mLoad_Bg_Version = "0";

	/**
	 * Field initializers run before this body, so updateWeatnerListener is already built when it
	 * is registered below. The panda is added at z 50 with TAG_PANDA but stays hidden until
	 * activate or activateFollowBirthdayWish shows it. Key events are enabled so that ccKeyUp
	 * receives back presses.
	 */
	public LayerMain() {
		Log.i(TAG, System.currentTimeMillis() + " LayerMain");
		mTalker = new Talker(this);
		Panda panda = Panda.getPanda();
		this.addChild(panda, 50, TAG_PANDA);
		panda.setVisible(false);
		setIsKeyEnabled(true);
		mMainPlayer = new lePlayer(CCDirector.theApp);
		SpeechPlayer.getInstance().setWeatherListener(updateWeatnerListener);
		Log.i(TAG, System.currentTimeMillis() + " LayerMain end");
	}

	/**
	 * Request type codes handed to HttpRequest.send together with the shared mLoadBgListener;
	 * GET_LOAD_BG works out to 2.
	 */
	private static final int GET_LOAD_BG_VERSION = 1;
	private static final int GET_LOAD_BG = GET_LOAD_BG_VERSION + 1;
	public WeatherListener updateWeatnerListener = new MainWeatherListener(this);

	public CloseListener closeListener = new MainViewCloseListener(this);

	public SourceSelectListener sourceSelectListener = new MainSourceSelectListener(this);

	/**
	 * Builds the snail (z 80) and the bamboo (z 81) above the panda (z 50). The snail tap area
	 * uses WIDTH_HEIGHT[6], 480 by 200 design units. Its rect is a quarter of that width and half
	 * that height, with its centre dropped 3/8 of the height. At Scale 1 that is 120 by 100,
	 * centred 75 below the sprite. The bamboo rect is the full WIDTH_HEIGHT[5] box.
	 */
	public void LoadSprites() {
		CGSize size = CCDirector.sharedDirector().displaySize();
		mSnail = new ButtonFlashSprite(ButtonFlashSprite.DEFAULT_FOLDER_PATH
				+ ButtonFlashSprite.SNAIL_FOLDER_PATH);
		mSnail.setPosition(getBackgroundLayer().getSwitchPosition(0, (float) 0.761*size.height));
		addChild(mSnail, 80);
		snailRect = getBackgroundLayer().getSwitchRect(mSnail.getPosition().x,
				mSnail.getPosition().y - WIDTH_HEIGHT[6][1] * 3 / 8,
				WIDTH_HEIGHT[6][0] / 4, WIDTH_HEIGHT[6][1] / 2);

		mMagicBamboo = new ButtonFlashSprite(
				ButtonFlashSprite.DEFAULT_FOLDER_PATH
						+ ButtonFlashSprite.BAMBOO_FOLDER_PATH);
		mMagicBamboo.setPosition(getBackgroundLayer().getSwitchPosition(size.width * 0.748f, size.height * 0.843f));
		addChild(mMagicBamboo, 81);
		bambooRect = getBackgroundLayer().getSwitchRect(mMagicBamboo,
				WIDTH_HEIGHT[5][0], WIDTH_HEIGHT[5][1]);
	}

	/**
	 * Starts far enough in the past that the first back press can never count as a double press:
	 * now minus -1000 is far above 2000.
	 */
	private long mLstbackTime = -1000;
	public SearchItemView mSearchView;
	public ButtonFlashSprite mSnail;
	AgeGroupView mAgeGroupView;
	MessageItemView mMessageView;

	private void closeMessageView() {
		((PandaMain) CCDirector.theApp).setViewVisibility(mMessageView, View.GONE);
		GameScene.getScene().getTouchLayer().setBtnShotEnable(true);
	}

	private void closeAgeGroupView() {
		if (mAgeGroupView != null
				&& mAgeGroupView.getVisibility() == View.VISIBLE) {
			((PandaMain) CCDirector.theApp).setViewVisibility(mAgeGroupView,
					View.GONE);
			GameScene.getScene().getTouchLayer().setBtnShotEnable(true);
		}

	}

	public void closeSearchView() {
		if (mSearchView != null && mSearchView.getVisibility() == View.VISIBLE) {

			((PandaMain) CCDirector.theApp).setViewVisibility(mSearchView, View.GONE);
		}
	}

	@Override
	public boolean ccKeyUp(int keyCode, KeyEvent event) {
		// Back is swallowed while the panda runs action 201, the birthday animation. Otherwise
		// overlays close one per press, in the order search, message, age group, and an active
		// download shows a notice instead of quitting. Only after that does the double press
		// apply. Example: a press at 10000 ms shows the tip. A second press at 11500 is 1500 ms
		// later and quits. A second press at 12500 is 2500 ms later, so it shows the tip again and
		// restarts the window.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (Panda.getPanda().getCurAction() == 201) {
				return true;
			}

			PandaMain main = (PandaMain) CCDirector.theApp;
			if (mSearchView != null && mSearchView.getVisibility() == View.VISIBLE) {
				closeSearchView();
				return true;
			} else if (mMessageView != null && mMessageView.getVisibility() == View.VISIBLE) {
				closeMessageView();
				return true;
			} else if (mAgeGroupView != null && mAgeGroupView.getVisibility() == View.VISIBLE) {
				closeAgeGroupView();
				return true;
			}else if (DataCache.getInstance().isDownloading()) {
				((PandaMain) CCDirector.theApp).showNotice(R.string.sdcard_mbstop,
						R.string.doadmin_alert);
				return true;
			}

			// a second back press within two seconds quits
			long now = System.currentTimeMillis();
			if (now - mLstbackTime < 2000) {
				main.showMessageText(null);
				main.finish();
				return true;
			}
			main.showTip(R.string.press_twice);
			mLstbackTime = now;
			return true;
		}
		return super.ccKeyUp(keyCode, event);
	}

	/**
	 * Reports a lock only from a visible subject scene; on the main scene it is always false.
	 */
	public boolean isLocked() {
		if (getSubjectSceneVisible()) {
			return mSubject.isLocked();
		}
		return false;
	}


    /**
     * The current snail animation id. SnailClickCallback uses it to choose the next animation, and
     * a tap on the snail only opens messages while it is snail_look or snail_show_light.
     */
    private int mSnailAction = snail_prepare;

	/**
	 * Runs when a snail animation ends and hands itself back as the next end callback, so the
	 * snail keeps cycling. After prepare, go or show_light it plays look four times. After look, a
	 * pending new message switches to show_light with a count of -1. Otherwise nextInt(100) > 98
	 * is true only for 99, so about 1 in 100 cycles plays go once, and the rest play look four
	 * times.
	 */
	public void SnailClickCallback(Object obj, Object extra) {
		org.cocos2d.actions.instant.CCCallFuncND sequence = org.cocos2d.actions.instant.CCCallFuncND.action(this,
				"SnailClickCallback", null);


		if (mSnailAction != snail_prepare &&
				mSnailAction != snail_go
				&& mSnailAction != snail_show_light) {
			if(PandaApp.getInstance(CCDirector.theApp).getMessageManager().hasNewMessage()){
				mSnailAction = snail_show_light;
				mSnail.runAnimation(mSnailAction,-1,false,sequence);
			}else{
				int totalRandom = new Random().nextInt(100);
				if (totalRandom > 98) {
					mSnailAction = snail_go;
					mSnail.runAnimation(mSnailAction, 1, false, sequence);
				} else {
					mSnailAction = snail_look;
					mSnail.runAnimation(mSnailAction, 4, false, sequence);
				}
			}
		} else {
			mSnailAction = snail_look;
			mSnail.runAnimation(mSnailAction, 4, false, sequence);
		}

	}

	/**
	 * Does nothing until loadOtherSprite has built popupSprite. The flag is flipped as soon as the
	 * open or close animation starts, so it holds the target state while the animation runs.
	 */
	public void magicBambooClick() {
		if (popupSprite == null)
			return;
		if (!isMagicBambooOpen) {

			ToastHelper.onEvent(R.string.anids_mainpage_magicbamboo_open);
			openMagicBamboo();

		} else {

			closeMagicBamboo();
		}
		isMagicBambooOpen = !isMagicBambooOpen;
	}

	/**
	 * Hides the pop-up at once, with no animation and no sound. It is used before leaving the main
	 * screen or showing an overlay, and it leaves the bed state as it was.
	 */
	public void hideMagicPopup() {
		if (isMagicBambooOpen) {
			mMagicMenu.setIsTouchEnabled(false);
			mMagicMenu.setVisible(false);
			emitter.setEmissionOpen(false);
			popupSprite.stopAllActions();
			popupSprite.setVisible(false);
			stopPlay();
			isMagicBambooOpen = false;
		}
	}

	/**
	 * isShoting blocks a second shot while one is in progress. It is cleared here only when
	 * RandomUtil is not ready; otherwise setShoting must clear it. After a screenshot succeeds,
	 * the spoken text plays on a new lePlayer rather than on mMainPlayer.
	 */
	public void onScreenShot() {
		if (isShoting) {
			return;
		}
		ToastHelper.onSubjectEvent(ToastHelper.getSubjectEventKey(getSubjectTag()), R.string.anids_mainpage_takingpic);
		isShoting = true;
		Log.i(TAG, "shot picture begin");
		if (!RandomUtil.isReady()) {
			((PandaMain) CCDirector.theApp).showTip(R.string.play_another_shot);
			isShoting = false;
			return;
		}
		if (((PandaMain) CCDirector.theApp).takeScreenshot() != null) {
			MediaItem shotItem = new MediaItem("3", "",
					CCDirector.theApp.getString(R.string.anids_mainpage_atenshot)) ;
			lePlayer player = new lePlayer(CCDirector.theApp);
			player.play(shotItem, null, null);
			GameScene.getScene().getTouchLayer().showShotAnimation();
		}

	}

	public boolean getSubjectSceneVisible() {
		return mSubject != null && mSubject.getVisible();
	}

	/**
	 * -1 means no subject is showing; onSingleClick tests for this value.
	 */
	public int getSubjectTag() {
		if (getSubjectSceneVisible()) {
			return mSubject.getSubject();
		}
		return -1;
	}

	boolean isQuit = false;
	/**
	 * When once is true, a Message with arg2 = 16 goes to the player along with mediaListener;
	 * otherwise no message is passed. The item is also handed to the touch layer's popText with a
	 * fixed constant.
	 */
	public void playItem(MediaItem item, boolean once) {
		isQuit = false;
		Panda.getPanda().stopAllActions();
		Message msg = null;
		if (once) {
			msg = new Message();
			msg.arg2 = 16;
		}
		mMainPlayer.play(item, msg, mediaListener);
		GameScene.getScene().getTouchLayer()
				.popText(item, 131076, false);
	}

	/**
	 * isQuit is set after the two-argument call, which always resets it to false, so willQuit is
	 * the value that remains.
	 */
	public void playItem(MediaItem item, boolean once, boolean willQuit) {
		playItem(item, once);
		isQuit = willQuit;
	}

	private PlayerListener mediaListener = new MainMediaListener(this);

	/**
	 * Plays panda action 42 once, then starts two independent timers on this layer. showHelloPop
	 * runs at 0.4 s and creates the snail and bamboo, which activateEnd at 3.25 s needs.
	 */
	public void activate() {
		com.iflytek.msc.d.f.a("LayerMain", "activate");
		Panda.getPanda().activate();
		Panda.getPanda().doSomeThing(42, 1, true,
				true);
		Panda.getPanda().setVisible(true);
		runAction(CCSequence.actions(org.cocos2d.actions.interval.CCDelayTime.action(0.4f), CCCallFunc.action(this, "showHelloPop")));
		runAction(CCSequence.actions(org.cocos2d.actions.interval.CCDelayTime.action(3.25f), CCCallFunc.action(this, "activateEnd")));
	}

	/**
	 * Requires mSnail and mMagicBamboo to exist; loadOtherSprite places the pop-up from the bamboo
	 * position. It starts the snail with prepare once, chaining SnailClickCallback, and schedules
	 * checkUpdate 5 s later.
	 */
	public void activateEnd() {
		com.iflytek.msc.d.f.a("LayerMain", "activateEnd");
		System.gc();

		Activity mContext = CCDirector.theApp;
		((PandaMain) mContext).checkNetworkAndPrompt();
		loadOtherSprite();

		org.cocos2d.actions.instant.CCCallFuncND sequence = org.cocos2d.actions.instant.CCCallFuncND.action(this,
				"SnailClickCallback", null);

		mSnailAction = snail_prepare;

		mSnail.runAnimation(mSnailAction, 1, false, sequence);

		mMagicBamboo.runAnimation(bamboo_action, -1, false,
				null);

		runAction(CCSequence.actions(org.cocos2d.actions.interval.CCDelayTime.action(5), CCCallFunc.action(this, "checkUpdate")));

		PandaApp.getInstance(CCDirector.theApp).getMessageManager().checkNewMessage();

		request(PandaApp.getConfig().getLoadBgVersionUrl(), GET_LOAD_BG_VERSION);

		CoinChangeInfo info = PandaApp.getGameInfo();

		// Login streak from the day gap. With loadDays = 3: a gap of 1 day gives 4, a gap of 3
		// days resets it to 1, and a gap of 0 keeps 3 but sends arg1 = 0 to ScoreHandler in a
		// message with what = 6.
		int days = DateChecker.daysBetween(System.currentTimeMillis(),info.lastLoadTime);
		if(days == 1){
			info.loadDays+=1;
		}else if(days > 1){
			info.loadDays = 1;
		}
		com.iflytek.msc.d.f.a("GameInfo", "caluateLoadDays:"+info.loadDays);
		Message msg = new Message();
		msg.what = 6;
		if(days == 0){
			msg.arg1 = 0;
		}else{
			msg.arg1 = info.loadDays;
		}
		ScoreHandler.getInstance().sendMessage(msg);

		// Touch on this layer, the touch layer and the background layer is enabled only here, at
		// the end of start-up. Enabling it here also removes the dim layer that setIsTouchEnabled
		// added.
		this.setIsTouchEnabled(true);
		((GameScene) getParent()).getTouchLayer().setIsTouchEnabled(true);
		((GameScene) getParent()).getBackgroundLayer().setIsTouchEnabled(true);

	}

	/**
	 * Puts a black layer at alpha 170 one z step below the panda, tagged so BirthdayActionCallback
	 * can remove it. It then plays action 201 with that callback; ccKeyUp ignores back while 201
	 * runs.
	 */
	public void activateFollowBirthdayWish() {
		com.iflytek.msc.d.f.a("LayerMain", "activateFollowBirthdayWish");
		addChild(CCColorLayer.node(org.cocos2d.types.ccColor4B.ccc4(0, 0, 0, 170)),
				Panda.getPanda().getZOrder() - 1, TAG_BIRTHDAYWISH_BG);
		Panda.getPanda().activate();
		org.cocos2d.actions.instant.CCCallFuncND sequence = org.cocos2d.actions.instant.CCCallFuncND.action(this,
				"BirthdayActionCallback", null);
		Panda.getPanda().doSomeThing(201, 1, true, true, sequence);
		Panda.getPanda().setVisible(true);
		((GameScene) getParent()).getTouchLayer().showBtnShot();
	}

	/**
	 * Ends the birthday path in place of activate's timers. It removes the dim layer, resets the
	 * panda frame, then calls LoadSprites before activateEnd, the order activateEnd needs.
	 */
	public void BirthdayActionCallback(Object obj, Object extra) {
		com.iflytek.msc.d.f.a("LayerMain", "BirthdayActionCallback");
		if (getChildByTag(TAG_BIRTHDAYWISH_BG) != null) {
			removeChildByTag(TAG_BIRTHDAYWISH_BG, true);
		}
		Panda.getPanda().showDefaultFrame("mainAction/");
		LoadSprites();
		activateEnd();
	}

	private HttpCallback mLoadBgListener = new LoadBgCallback(this);

	/**
	 * Every request uses flag 0 and the shared mLoadBgListener; only the type argument tells the
	 * two request kinds apart.
	 */
	final void request(String url,int type) {
		HttpRequest request = new HttpRequest(url, "");
		request.setFlag(0);
		request.send(mLoadBgListener,type);
	}

	/**
	 * Day means hours 7 through 17, because the tests are strictly greater than 6 and less than
	 * 18: 6:59 counts as night, 7:00 as day and 18:00 as night. Types 11, 12 and 13 choose cloudy,
	 * rain and snow, and anything else is fine weather. Example: type 12 at 20:00 gives rain_night
	 * (321). Nothing happens when there is no GameScene.
	 */
	protected void updateWeatherAction(String city, int weatherType,
			String weatherpre) {
		int currentHour = new Date().getHours();

		if (getBackgroundLayer() != null) {
			if (currentHour > 6 && currentHour < 18) {
				switch (weatherType) {
				case 11:
					getBackgroundLayer().doWeatherAction(city, cloudy_day,
							weatherpre);
					break;
				case 12:
					getBackgroundLayer()
							.doWeatherAction(city, rain_day, weatherpre);
					break;
				case 13:
					getBackgroundLayer()
							.doWeatherAction(city, snow_day, weatherpre);
					break;
				default:
					getBackgroundLayer().doWeatherAction(city, fine_day,
							weatherpre);
					break;
				}
			} else {
				switch (weatherType) {
				case 11:
					getBackgroundLayer().doWeatherAction(city, cloudy_night,
							weatherpre);
					break;
				case 12:
					getBackgroundLayer().doWeatherAction(city, rain_night,
							weatherpre);
					break;
				case 13:
					getBackgroundLayer().doWeatherAction(city, snow_night,
							weatherpre);
					break;
				default:
					getBackgroundLayer().doWeatherAction(city, fine_night,
							weatherpre);
					break;
				}
			}
		}
	}

	/**
	 * Uses the same day window as updateWeatherAction but always picks the fine-weather animation
	 * and passes no weather data.
	 */
	final void updateWindowAction(String city) {
		int currentHour = new Date().getHours();

		if (getBackgroundLayer() != null) {
			Log.i("WeatherUtil", "city:" + city);
			if (currentHour > 6 && currentHour < 18) {
				getBackgroundLayer().doWeatherActionNoData(fine_day, city);
			} else {
				getBackgroundLayer().doWeatherActionNoData(fine_night, city);
			}
		}
	}

	/**
	 * Builds the talk indicator and the bamboo pop-up; buttonImage needs at least buttonNum rows.
	 * The pop-up x is the bamboo x plus 0.504 of the bamboo width plus the background's
	 * deviationX, and its y is 6.8% of the screen height.
	 */
	private void loadOtherSprite() {
		CCMenuItemImage tempBambooItem;

		CGSize size = CCDirector.sharedDirector().displaySize();

		final String[][] buttonImage = { { "magic_music.png",
				"magic_music.png" }, { "magic_book.png", "magic_book.png" },
				{ "magic_fan.png", "magic_fan.png" },
				{ "magic_math.png", "magic_math.png" },
				{ "magic_stick.png", "magic_stick.png" },
				{ "magic_bag.png", "magic_bag.png" },
				{ "magic_teach.png", "magic_teach.png" } };

		final String[] IMG_VOLUME = { "wave1.png", "wave2.png", "wave3.png",
				"wave4.png" };


		volumeTextures = new CCTexture2D[4];
		for (int i = 0; i < 4; i++) {
			volumeTextures[i] = CCTextureCache.sharedTextureCache().addImage(LayerMain.IMG_PATH + IMG_VOLUME[i],
					DisplayUtil.textureConfig(240));
		}
		spriteTalk = CCSprite.sprite(volumeTextures[0]);
		spriteTalk.setPosition(CGPoint.ccp(0.7916667f * size.width, 0.5875f
				* size.height));
		spriteTalk.setVisible(false);
		addChild(spriteTalk, 210);
		final float rate = 0.504f;

		btn_bamboo_x = this.mMagicBamboo.getPosition().x
				+ WIDTH_HEIGHT[5][0] * rate
				+ getBackgroundLayer().deviationX;
		btn_bamboo_y = size.height * 0.068f;


		final CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(IMG_PATH + "bamboo_bg.png");
		popupSprite = new CCSprite(texture);
		popupSprite.setPosition(btn_bamboo_x, btn_bamboo_y);
		buttonList = new ArrayList<CCMenuItemImage>(buttonNum);
		mMagicMenu = new CCMenu(new org.cocos2d.types.ccColor4B(0, 0, 0, 0));

		// Each menu item's tag is its index, 0 to 6, which onBambooListClick switches on. The
		// first button sits at 24% of the pop-up height.
		buttonList.add(CCMenuItemImage.item(IMG_PATH + buttonImage[0][0],
				IMG_PATH + buttonImage[0][1], this, "onBambooListClick"));
		buttonList.get(0).setPosition(
				popupSprite.getContentSize().width / 2,
				popupSprite.getContentSize().height * 0.24f);
		tempBambooItem = buttonList.get(0);
		mMagicMenu.addChild(tempBambooItem, 0, 0);
		// each button is stacked above the previous one
		for (int i = 1; i < buttonNum; i++) {
			buttonList.add(CCMenuItemImage.item(IMG_PATH + buttonImage[i][0],
					IMG_PATH + buttonImage[i][1], this, "onBambooListClick"));
			buttonList.get(i).setPosition(
					popupSprite.getContentSize().width / 2,
					buttonList.get(i - 1).getContentSize().height / 2
							+ buttonList.get(i - 1).getPosition().y
							+ popupSprite.getContentSize().height * 0.067f);
			tempBambooItem = buttonList.get(i);

			mMagicMenu.addChild(tempBambooItem, 0, i);
		}
		mMagicMenu.setPosition(0, 0);
		mMagicMenu.setVisible(false);

		popupSprite.addChild(mMagicMenu);
		// moveDistance is three pop-up widths times Scale. openMagicBamboo raises the pop-up by
		// this much, and the emitter by twice this much.
		moveDistance = popupSprite.getContentSize().width * 6 / 2 * FlashShapeInfo.Scale;
		// The pop-up starts squashed to 0.1 of its height and hidden; openMagicBamboo starts from
		// the same state each time.
		popupSprite.setScaleY(0.1f);
		popupSprite.setVisible(false);
		addChild(popupSprite, 60);
		initEmiter();
	}

	private float btn_bamboo_x;

	private CCTexture2D[] volumeTextures;
	public CCSprite spriteTalk;

	/**
	 * A star particle emitter with a 1 s life, created closed. It sits at z 61, just above the
	 * pop-up, and the open and close animations switch it on and off.
	 */
	private void initEmiter() {

		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("layoutres/handstar.png",
				DisplayUtil.textureConfig(240));
		emitter = CCParticleFlower.node_2();
		emitter.setTexture(texture);
		emitter.setLife(1f);
		emitter.setEmissionOpen(false);
		emitter.setRendererOpen(true);
		emitter.setAnchorPoint(0.5f, 0.5f);
		emitter.setStartSize((float) (texture.getWidth() * 1.4));
		addChild(emitter, 61);
	}

	/**
	 * Restarts the animations that stopSnailAndBambooAction halted. show_light is run with a count
	 * of -1. Any other snail state plays once, and SnailClickCallback then picks the next one.
	 */
	private void runSnailAndBambooAction() {
		Log.i(TAG, "showSnailAndBambooAction");
		org.cocos2d.actions.instant.CCCallFuncND sequence = org.cocos2d.actions.instant.CCCallFuncND.action(this,
				"SnailClickCallback", null);
		if(mSnailAction == snail_show_light){
			mSnail.runAnimation(mSnailAction, -1, false, sequence);
		}else{
			mSnail.runAnimation(mSnailAction, 1, false, sequence);
		}
		mMagicBamboo.runAnimation(bamboo_action, -1, false,
				null);
	}

	private void stopSnailAndBambooAction() {
		Log.i(TAG, "hideSnailAndBambooAction");
		mSnail.stopAllActions();
		mMagicBamboo.stopAllActions();

	}

	/**
	 * Clears needButtonNofity first, then points at one random button from the notifier's list.
	 * The main screen handles age, window and bed (background child 1004). In a subject, only
	 * playPause is handled, and subject 3 is skipped. Names not matched here show nothing.
	 */
	public void notifyClickButton() {
		needButtonNofity = false;
		com.iflytek.msc.d.f.a("LayerMain", " notifyClickButton");
		CGSize size = CCDirector.sharedDirector().winSize();
		if (!getSubjectSceneVisible()) {

			com.iflytek.msc.d.f.a("LayerMain", " main button notify");
			String[] allButtons = PandaApp.getButtonNotifier().getMainButtons();
			if(allButtons != null && allButtons.length > 0){
				int random = new Random().nextInt(allButtons.length);
				String button = allButtons[random];
				if(button.equals("btn_age_content")){
					PandaApp.getButtonNotifier().setNotified(button, true);
					CGPoint point = getBackgroundLayer().ageSprite.getPosition();
					CGSize size1 = getBackgroundLayer().ageSprite.getContentSize();
					GameScene.getScene().getTouchLayer().showNotifyClick(
							0,point.x - size1.width/2 ,point.y);
				}else if(button.equals("btn_window")){
					PandaApp.getButtonNotifier().setNotified(button, true);
					CGPoint windowPos = getBackgroundLayer().mWindowSprite.getPosition();
					float startX = WIDTH_HEIGHT[4][0]*0.4f;
					GameScene.getScene().getTouchLayer().showNotifyClick(
							1,startX,size.height - windowPos.y -WIDTH_HEIGHT[4][1]*0.4f);
				}else if(button.equals("btn_bed")){
					PandaApp.getButtonNotifier().setNotified(button, true);
					final org.cocos2d.nodes.CCNode bed = getBackgroundLayer().getChildByTag(1004);
					CGPoint bedPositon = bed.getPosition();
					float bedY = bedPositon.y + WIDTH_HEIGHT[7][0]/8;
					GameScene.getScene().getTouchLayer().showNotifyClick(
							2,bedPositon.x -WIDTH_HEIGHT[7][0]/12,bedY);
				}
			}
		} else if(mSubject.getSubject() != 3){
			com.iflytek.msc.d.f.a("LayerMain", " subject button notify");
			String[] allButtons = PandaApp.getButtonNotifier().getSubjectButtons();
			if(allButtons != null && allButtons.length > 0){
				int random = new Random().nextInt(allButtons.length);
				String button = allButtons[random];
				if(button.equals("btn_playPause")){
					PandaApp.getButtonNotifier().setNotified(button, false);
					org.cocos2d.nodes.CCNode playLayer = mSubject.mMiniPlayLayer;
					CGPoint layerPos = playLayer.getPosition();
					CGPoint pos = mSubject.mMiniPlayLayer.getPlaySpritePosition();
					GameScene.getScene().getTouchLayer().showNotifyClick(
							3,layerPos.x +pos.x*0.25f,layerPos.y +pos.y*0.9f);
				}
			}
		}
	}

	public void showLockTip() {
		final Activity mContext = CCDirector.theApp;
		((GameScene) getParent()).getTouchLayer()
				.popText(mContext.getString(R.string.locktips));
	}

	/**
	 * Runs 0.4 s after activate: it shows the shot button, creates the snail and bamboo, and pops
	 * the greeting text.
	 */
	public void showHelloPop() {
		((GameScene) getParent()).getTouchLayer().showBtnShot();
		LoadSprites();
		Activity mContext = CCDirector.theApp;
		((GameScene) getParent()).getTouchLayer()
				.popText(mContext.getString(R.string.hello));

	}

	/**
	 * One step of a chain that pulses the bamboo buttons from index 6 down to 0. Each step scales
	 * to 1.5 and back in 0.1 s, and buttonScaleCallBack then runs the next step with tagIndex one
	 * lower. The chain ends once tagIndex reaches -1, about 0.7 s for seven buttons.
	 */
	private void buttonScale(int index) {
		com.iflytek.msc.d.f.a("LayerMain", "buttonScale++++++++++++"
				+ tagIndex);
		if (index < buttonNum && index >= 0) {
			buttonList.get(tagIndex).stopAllActions();
			CCSequence sequenceScale = CCSequence.actions(CCScaleTo.action(0.05f,
					1.5f), CCScaleTo.action(0.05f, 1),
					CCCallFunc.action(this, "buttonScaleCallBack"));
			buttonList.get(tagIndex).runAction(sequenceScale);
			tagIndex--;

		}
	}

	private Rect bambooRect;
	private Rect snailRect;
	private float btn_bamboo_y;
	private float moveDistance;
	private boolean isMagicBambooOpen = false;

	public void buttonScaleCallBack() {
		buttonScale(tagIndex);
	}

	/**
	 * Menu touch is turned on only here, so no button can be pressed while the pop-up is still
	 * moving. Clicks on the main screen are unlocked again only if the pop-up is still visible.
	 */
	public void actionOpenEnd() {
		com.iflytek.msc.d.f.a("LayerMain", "actionOpenEnd");

		mMagicMenu.setIsTouchEnabled(true);
		if (emitter.isEmisstionOpen) {
			emitter.setEmissionOpen(false);
		}
		if (popupSprite.getVisible()) {
			setAllButtonCanClick(true);
		}
		buttonScale(tagIndex);
	}

	/**
	 * Runs after the close animation. It hides the pop-up and restores the free bed state that
	 * onSingleClick set to can_not_click before the toggle.
	 */
	public void actionCloseEnd() {
		if (emitter.isEmisstionOpen) {
			emitter.setEmissionOpen(false);
		}
		popupSprite.setVisible(false);
		mMagicMenu.setIsTouchEnabled(false);
		setAllButtonCanClick(true);
		stopPlay();
	}

	/**
	 * Resets the pop-up to the bamboo position at 0.1 height and resets tagIndex so the pulse
	 * chain starts from the top button. The pop-up rises by moveDistance and grows to Scale over
	 * 0.6 s with a back-out ease, waits 0.05 s, then calls actionOpenEnd. The emitter travels
	 * twice as far in 0.5 s.
	 */
	public void openMagicBamboo() {
		mMagicMenu.setIsTouchEnabled(false);
		mMagicMenu.setVisible(true);
		emitter.setEmissionOpen(false);
		popupSprite.stopAllActions();
		MediaItem item = new MediaItem("3", "",
				CCDirector.theApp.getString(2130968875));
		mMainPlayer.play(item, null, null);
		popupSprite.setVisible(true);
		popupSprite.setPosition(btn_bamboo_x, btn_bamboo_y);
		popupSprite.setScaleY(0.1f);
		tagIndex = buttonNum - 1;
		CCSpawn spawnOpen = CCSpawn.actions(
				CCMoveTo.action(0.6f, CGPoint.ccp(btn_bamboo_x, btn_bamboo_y + moveDistance)),
				CCScaleTo.action(0.6f, FlashShapeInfo.Scale, FlashShapeInfo.Scale));
		org.cocos2d.actions.interval.CCDelayTime delay = org.cocos2d.actions.interval.CCDelayTime.action(0.05f);
		CCSequence sequenceOpen = CCSequence.actions(org.cocos2d.actions.ease.CCEaseBackOut.action(spawnOpen), delay,
				CCCallFunc.action(this, "actionOpenEnd"));
		popupSprite.runAction(sequenceOpen);
		emitter.setPosition(btn_bamboo_x, btn_bamboo_y);
		emitter.setEmissionOpen(true);
		emitter.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(btn_bamboo_x,
				moveDistance * 2 + btn_bamboo_y)));
	}

	/**
	 * Stops any playback before playing the closing line. It then shrinks the pop-up back to the
	 * bamboo in 0.1 s, to 0.88·Scale wide and 0.1 tall, and calls actionCloseEnd.
	 */
	public void closeMagicBamboo() {

		ToastHelper.onEvent(R.string.anids_mainpage_magicbamboo_close);
		mMagicMenu.setIsTouchEnabled(false);
		emitter.setEmissionOpen(false);
		popupSprite.stopAllActions();
		stopPlay();
		MediaItem item = new MediaItem("3", "",
				CCDirector.theApp.getString(R.string.anids_mainpage_magicbamboo_getin));
		mMainPlayer.play(item, null, null);
		CCSequence sequenceClose = CCSequence.actions(
				CCSpawn.actions(
						CCMoveTo.action(0.1f, CGPoint.ccp(btn_bamboo_x,
								btn_bamboo_y)),

						CCScaleTo.action(0.1f, 0.88f * FlashShapeInfo.Scale,
								0.1f)), CCCallFunc.action(this,
						"actionCloseEnd"));

		emitter.runAction(CCMoveTo.action(0.1f, CGPoint.ccp(btn_bamboo_x,
				btn_bamboo_y)));
		emitter.setEmissionOpen(true);

		popupSprite.runAction(sequenceClose);
	}

	private boolean isShoting = false;
	private int buttonNum = 7;

	/**
	 * Runs only when no TAG_DOWNLOAD child exists, so repeated calls do not stack spinners. The
	 * spinner sits near the top-right corner (96% of width, 97% of height) and loops its five
	 * frames every 0.7 s.
	 */
	public void showDownLoad(){
		if(getChildByTag(TAG_DOWNLOAD) == null){
			com.iflytek.msc.d.f.a("showDownLoad start");

			CCTexture2D blockTexture = CCTextureCache.sharedTextureCache().addImage(
					LayerMain.IMG_PATH + DownLoadImgs[0], DisplayUtil.textureConfig(240));
			CCSprite downLoadSprite = CCSprite.sprite(blockTexture);
			downLoadSprite.setPosition(CGPoint.ccp(DisplayUtil.screenWidth * 0.96f, DisplayUtil.screenHeight * 0.97f));
			addChild(downLoadSprite, 11, TAG_DOWNLOAD);
			org.cocos2d.nodes.CCAnimation downLoadanim = org.cocos2d.nodes.CCAnimation.animation("downloading");
			for(int i = 0; i < DownLoadImgs.length; i++){
				downLoadanim.addFrame(LayerMain.IMG_PATH + DownLoadImgs[i], DisplayUtil.textureConfig(240),null, true);
			}
			org.cocos2d.actions.base.CCRepeatForever downLoadAction = org.cocos2d.actions.base.CCRepeatForever.action(org.cocos2d.actions.interval.CCAnimate.action(0.7f, downLoadanim, true));
			downLoadSprite.stopAllActions();
			downLoadSprite.runAction(downLoadAction);
			downLoadSprite.setVisible(true);
		}
	}

	public void closeDownLoad(){
		org.cocos2d.nodes.CCNode downLoadSprite = getChildByTag(TAG_DOWNLOAD);
		if(downLoadSprite != null){
			downLoadSprite.setVisible(false);
			downLoadSprite.removeSelf();
		}
	}

	/**
	 * Removes the panda with cleanup off, so showMainSence can add the same node back. The
	 * SubjectScene is built once and reused, and this setup runs only while no TAG_SUBJECT child
	 * is present.
	 */
	public void showSubject(int typeTag, ArrayList<MediaItem> medias) {
		removeChildByTag(TAG_PANDA, false);
		if (getChildByTag(TAG_SUBJECT) == null) {
			if (mSubject == null) {
				CGSize size = CCDirector.sharedDirector().displaySize();
				mSubject = new SubjectScene(size.width, size.height);
			}
			mSubject.setSubject(typeTag, medias);
			mSubject.setVisible(true);
			addChild(mSubject, 200, TAG_SUBJECT);
		}
	}

	/**
	 * Shuts down main-screen interaction before the subject appears. It hides the pop-up and
	 * search view, locks the bed gate, and stops and hides the snail and bamboo. It also turns off
	 * touch-layer input and hides its hints and text.
	 */
	public void showSubjectSence(int typeTag, String subjectName,
			ArrayList<MediaItem> medias) {

		com.iflytek.msc.d.f.a("LayerMain", "mShowSubjectScencestart()");
		hideMagicPopup();
		closeSearchView();
		setAllButtonCanClick(false);
		stopSnailAndBambooAction();
		mSnail.setVisible(false);
		mMagicBamboo.setVisible(false);
		((GameScene) getParent()).getTouchLayer().setIsTouchEnabled(false);
		((GameScene) getParent()).getTouchLayer().clearNotifyClick();
		((GameScene) getParent()).getTouchLayer().popHide();
		System.gc();
		showSubject(typeTag, medias);
	}

	/**
	 * Adds the panda back with its original z and tag and hides the subject without removing it.
	 * It then reopens clicks and restarts the snail and bamboo.
	 */
	public void showMainSence() {
		com.iflytek.msc.d.f.a("LayerMain", "mShowMainScencestart()");
		Panda panda = Panda.getPanda();
		addChild(panda, 50, TAG_PANDA);
		if (mSubject != null) {
			mSubject.setVisible(false);
		}
		setAllButtonCanClick(true);
		runSnailAndBambooAction();
		mSnail.setVisible(true);
		mMagicBamboo.setVisible(true);
		((GameScene) getParent()).getTouchLayer().setIsTouchEnabled(true);
	}

	/**
	 * The background's bed state doubles as the main screen's click gate: free means clickable,
	 * and can_not_click blocks taps in onSingleClick, tilt in onSensorChanged, and isButtonBusy.
	 */
	public void setAllButtonCanClick(boolean canClick) {
		if (getBackgroundLayer() != null) {
			if (canClick) {
				getBackgroundLayer().setBedState(LayerMainBg.BedState.free);
			} else {
				getBackgroundLayer().setBedState(LayerMainBg.BedState.can_not_click);
			}
		}
	}

	/**
	 * Refused while the panda's current action involves the bed. Tag mapping: 0 opens subject 10
	 * (music), 1 opens subject 2 (story), 2 opens subject 1 (poetry) and 3 opens subject 3 (math).
	 * 4 plays a random panda animation, 5 opens subject 11, and 6 opens knowledge. Cases 4 and 6
	 * hide the pop-up here; the subject cases rely on showSubjectSence to hide it.
	 */
	public void onBambooListClick(Object obj, Object extra) {
		if (Panda.getPanda().isdoingSomeThingWithBed(
				Panda.getPanda().getCurAction())) {
			GameScene.getScene().getTouchLayer()
					.popText(R.string.anids_mainpage_sleeping_cannot_do);
			return;
		}
		CCMenuItemImage therenterItem = (CCMenuItemImage) obj;
		int position = therenterItem.getTag();
		stopPlay();
		mTalker.stop();
		Panda.getPanda().stopAllActions();
		switch (position) {
		case 6:
			hideMagicPopup();
			ToastHelper.onEvent(R.string.anids_mainpage_open_knowledge);
			((PandaMain) CCDirector.theApp).openKnowledge();
			break;
		case 5:
			ToastHelper.onEvent(R.string.anids_mainpage_open_play);
			showSubjectSence(11, null, null);
			break;
		case 4:
			hideMagicPopup();
			ToastHelper.onEvent(R.string.anids_mainpage_open_act);
			Panda.getPanda().doRandomAnimation();
			break;
		case 3:
			ToastHelper.onEvent(R.string.anids_mainpage_open_math);
			showSubjectSence(3, "math", null);
			break;
		case 2:
			ToastHelper.onEvent(R.string.anids_mainpage_open_poem);
			showSubjectSence(1, "poetry", null);
			break;
		case 1:
			ToastHelper.onEvent(R.string.anids_mainpage_open_story);
			showSubjectSence(2, "story_search", null);
			break;
		case 0:
			ToastHelper.onEvent(R.string.anids_mainpage_open_music);
			showSubjectSence(10, "music", null);
			break;
		default:
			break;
		}
	}

	/**
	 * A tap passes the outer gate if a subject is open or the bed state is not can_not_click. With
	 * the bed neither locked nor sleeping, the panda gets the tap first, then the bamboo, then the
	 * snail, then the background. In a subject, taps on the head start talk, and in poetry a tap
	 * on the fan shows the text if child 19 is absent. While sleeping, snail and bamboo taps only
	 * show the sleeping text.
	 */
	public void onSingleClick(float x, float y) {
		com.iflytek.msc.d.f.a("LayerMain", " BedState = " + getBackgroundLayer().getBedState());
		if (getSubjectTag() != -1
				|| getBackgroundLayer().getBedState() != LayerMainBg.BedState.can_not_click) {
			if (getBackgroundLayer().getBedState() != LayerMainBg.BedState.can_not_click
					&& getBackgroundLayer().getBedState() != LayerMainBg.BedState.sleeping) {
				if (!Panda.getPanda().onClick(x, y)) {
					// Locks clicks before toggling. actionOpenEnd or actionCloseEnd sets the bed
					// state back to free, so taps cannot interrupt the animation.
					if (bambooRect.contains((int) x, (int) y)) {
						stopSomeThing();
						getBackgroundLayer().setBedState(LayerMainBg.BedState.can_not_click);
						magicBambooClick();
					} else if (snailRect.contains((int) x, (int) y)) {
						if (mSnailAction == snail_look || mSnailAction == snail_show_light) {
							showMessageView();
							// Opening messages clears the new-message flag, and the snail drops
							// from the looping show_light back to the look cycle.
							if (mSnailAction == snail_show_light) {
								PandaApp.getInstance(CCDirector.theApp).getMessageManager().setHasNewMessage(false);
								org.cocos2d.actions.instant.CCCallFuncND sequence = org.cocos2d.actions.instant.CCCallFuncND.action(this,
										"SnailClickCallback", null);
								mSnailAction = snail_look;
								mSnail.stopAllActions();
								mSnail.runAnimation(snail_look, 4, false, sequence);
							}
						}
					} else {
						getBackgroundLayer().onClick(x, y);
					}
				}
			} else if (getSubjectTag() != -1) {
				if (Panda.getPanda().isInHeadRect(x, y)) {
					OnTalkClick();
				} else if (Panda.getPanda().isInPoertyFanRect(x, y) && getSubjectSceneVisible()
						&& mSubject.getSubject() == 1 && mSubject.getChildByTag(19) == null) {
					PandaApp.getButtonNotifier().onPoetryTextShow();
					mSubject.showPoertyText();
				}
			} else if (!snailRect.contains((int) x, (int) y) && !bambooRect.contains((int) x, (int) y)) {
				getBackgroundLayer().onClick(x, y);
			} else {
				GameScene.getScene().getTouchLayer()
						.popText(R.string.anids_mainpage_sleeping_cannot_do);
			}
		}
	}

	/**
	 * Does nothing while the head is not clickable. A tap during Recording stops the recording. A
	 * tap while waiting for a result or playing the tone is ignored. A tap while Free starts a
	 * talk, with the subject chosen by startTalk.
	 */
	public void OnTalkClick() {

		com.iflytek.msc.d.f.a("btn_talk", " btn_talk");
		if (!Panda.getPanda().getHeadClickable())
		{
			com.iflytek.msc.d.f.a("HeadClick", "HeadClick disable");
			return;
		}
		((GameScene) getParent()).getTouchLayer().popHide(true);

		int subject = getSubjectSceneVisible() ? mSubject.getSubject() : -1;
		if (getSubjectSceneVisible()) {
			mSubject.stopPlay();
			mSubject.hidePoertyText();
		}

		if (Talker.getState() == TalkingState.Recording) {
			ToastHelper.onTalkEvent(TalkingState.Recording, subject);
			Panda.getPanda().setHeadClickable(true);
			mTalker.stopRecording();
		} else if (Talker.getState() == TalkingState.WaitingResult
				|| Talker.getState() == TalkingState.TonePlaying) {
			return;
		} else {
			ToastHelper.onTalkEvent(TalkingState.Free, subject);
			startTalk("");

		}
	}

	/**
	 * Volume bands: below 10 gives frame 0, 10–15 frame 1, 16–26 frame 2, and 27 or more frame 3.
	 * Example: 20 shows wave3.png. It needs spriteTalk and volumeTextures from loadOtherSprite.
	 */
	public void updateVolume(int volume) {
		spriteTalk.setVisible(true);
		int position = 1;
		if (volume < 10) {
			position = 0;
		} else if (volume < 16) {
			position = 1;
		} else if (volume < 27) {
			position = 2;
		} else {
			position = 3;
		}
		com.iflytek.msc.d.f.a("LayerMain", "volume:" + position);
		spriteTalk.setTexture(volumeTextures[position]);

	}

	/**
	 * The null check covers calls made before loadOtherSprite has run. Free, Recording and
	 * WaitingResult all hide the indicator; other states leave it as it is.
	 */
	public void setTalkState(TalkingState talkingState) {
		if (spriteTalk == null)
			return;
		if (talkingState == Talker.TalkingState.Free) {
			spriteTalk.stopAllActions();
			spriteTalk.setVisible(false);
		} else if (talkingState == TalkingState.Recording) {
			spriteTalk.stopAllActions();
			spriteTalk.setVisible(false);
		} else if (talkingState == TalkingState.WaitingResult) {
			spriteTalk.stopAllActions();
			spriteTalk.setVisible(false);
		}
	}


	public void startTalk(Question q, String rawText, String lmText,
			QuestionCallback callback) {
		stopPlay();
		mTalker.startQuestionWithText(q, rawText, lmText, callback);
	}

	/**
	 * An empty subject name becomes the open subject's scene name, or "all" on the main screen,
	 * where the pop-up is also hidden first. The name then selects a tip key, and names not listed
	 * fall back to tips_main.
	 */
	public void startTalk(String subjectEN) {

		String subjectName = subjectEN;
		if (TextUtils.isEmpty(subjectName)) {
			if (getSubjectSceneVisible()) {
				subjectName = Talker.getSceneName(mSubject.getSubject());
			} else {
				hideMagicPopup();
				subjectName = "all";
			}
		}

		CCDirector.sharedDirector();
		PandaMain mContext = (PandaMain) CCDirector.theApp;
		String prompt;
		if ("story_search".equals(subjectName)) {
			prompt = PandaApp.getInstance(mContext).getTip("tips_new_story");
		} else if ("math".equals(subjectName)) {
			prompt = PandaApp.getInstance(mContext).getTip("tips_math");
		} else if ("poetry".equals(subjectName)) {
			prompt = PandaApp.getInstance(mContext).getTip("tips_poem");
		} else if ("music".equals(subjectName)) {
			prompt = PandaApp.getInstance(mContext).getTip("tips_free");
		} else {
			prompt = PandaApp.getInstance(mContext).getTip("tips_main");
		}

		stopPlay();
		mTalker.startTalk(subjectName, prompt);
	}

	/**
	 * Saves the state of whichever player is active before pausing it. resumePlay resumes only if
	 * that state was Playing, so a pause taken during Buffering is not resumed.
	 */
	public void pausePlay() {
		if (GameScene.getScene() != null
				&& GameScene.getScene().getTouchLayer() != null) {
			GameScene.getScene().getTouchLayer().popHide();
		}
		mTalker.stop();
		if (getSubjectSceneVisible()) {
			mPlayState = mSubject.getPlayState();
			mSubject.pausePlay();
		} else {
			mPlayState = mMainPlayer.getState();
			mMainPlayer.pause();
		}
	}

	/**
	 * Stops only mMainPlayer; the subject's player keeps going. destoryPlay stops both.
	 */
	public void stopPlay() {
		if (GameScene.getScene().getTouchLayer() != null) {
			GameScene.getScene().getTouchLayer().popHide();
		}
		mMainPlayer.stop();
	}

	public void stopSomeThing() {
		mTalker.stop();
		mMainPlayer.stop();
		Panda.getPanda().stopAllActions();
		GameScene.getScene().getTouchLayer().popHide();
	}

	public void destoryPlay() {
		stopPlay();
		mTalker.stop();
		if (getSubjectSceneVisible()) {
			mSubject.stopPlay();
		}
	}

	/**
	 * Resumes the player that matches current visibility, which may differ from the one pausePlay
	 * saw if the subject was opened or closed in between.
	 */
	public void resumePlay() {
		if (mPlayState == PlayState.Playing) {
			if (getSubjectSceneVisible()) {
				mSubject.resumePlay();
			} else {
				mMainPlayer.resume();
			}
		}
	}

	public boolean isPlaying() {
		if(mMainPlayer != null){
		return mMainPlayer.getState() == PlayState.Buffering
				|| mMainPlayer.getState() == PlayState.Playing;
		}
		else{
			return false;
		}
	}

	/**
	 * Runs 5 s after activateEnd and posts the data sync onto the activity's UI thread through
	 * runOnUiThread.
	 */
	public void checkUpdate() {

		CCDirector.sharedDirector();
		PandaMain context = (PandaMain) CCDirector.theApp;
		context.runOnUiThread(new DataSyncRunnable(this, context));
	}

	public LayerMainBg getBackgroundLayer() {
		if (GameScene.getScene() != null) {
			return GameScene.getScene().getBackgroundLayer();
		}
		return null;
	}

	public lePlayer getMainPlayer() {
		return mMainPlayer;
	}

	public SubjectScene getSubjectScene() {
		return mSubject;
	}

	/**
	 * Inside a subject, unless child 19 is present, the subject maps the state to an animation.
	 * Otherwise the fixed main ids apply: free 17, listen 10, wait 36, talk 37. Any other state
	 * returns -1, which resume treats as no animation.
	 */
	public int getAnimationId(Panda.PandaState mandstate) {
		Log.d(TAG, "SubjectSceneVisible = " + getSubjectSceneVisible());
		int animateId = -1;
		if (getSubjectSceneVisible() && mSubject.getChildByTag(19) == null) {
			animateId = mSubject.getAnimationIdByState(mandstate);
		} else {
			switch (mandstate) {
			case STATE_FREE:
				animateId = 17;
				break;
			case STATE_LISTEN_START:
				animateId = 10;
				break;
			case STATE_WAIT_RESULT:
				animateId = 36;
				break;
			case STATE_TALK:
				animateId = 37;
				break;
			default:
				break;
			}

		}
		return animateId;
	}

	public boolean isShowOtherView() {
		return (mSearchView != null && mSearchView.getVisibility() == View.VISIBLE)
				|| (mMessageView != null && mMessageView.getVisibility() == View.VISIBLE)
				|| (mAgeGroupView != null && mAgeGroupView.getVisibility() == View.VISIBLE)
				|| (getSubjectSceneVisible() && mSubject.isShowOtherView());
	}

	/**
	 * Until this runs, mMessageView is null; ccKeyUp, isBusy and isShowOtherView check for that.
	 */
	public void loadLayout() {
		LayoutInflater inflater = (LayoutInflater) CCDirector.theApp
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FrameLayout mainFrameLayout = getMainFrameLayout();
		inflater.inflate(2130903073, mainFrameLayout, true);
		mMessageView = (MessageItemView) mainFrameLayout.findViewById(R.id.message_view);
		mMessageView.setCloseListener(closeListener);
		mMessageView.setSourceSelectListener(sourceSelectListener);
	}

	/**
	 * The panda is not paused and playback is not stopped while it runs action 176; the talker
	 * stops in every case. The accelerometer is turned off only if the director itself is paused.
	 */
	@Override
	public void pause() {
		com.iflytek.msc.d.f.a("LayerMain", "pause()");
		if (Panda.getPanda().getCurAction() != 176) {
			Panda.getPanda().pause();
			stopPlay();
		}
		mTalker.stop();


		if (!getSubjectSceneVisible() && mSnail != null && mMagicBamboo != null) {
			stopSnailAndBambooAction();
		}
		if(mSearchView != null&&mSearchView.getVisibility()==View.VISIBLE){
			mSearchView.cancelScheduledHide();
		}
		if (CCDirector.sharedDirector().isPaused()) {
			com.iflytek.msc.d.f.a("LayerMain", "CCDirector:pause()");
			setIsAccelerometerEnabled(false);

		} else {
			com.iflytek.msc.d.f.a("LayerMain", "No CCDirector:pause()");
		}
		super.pause();
	}

	/**
	 * Restarts the idle animation unless the panda is running 176 or 42 (the greeting from
	 * activate), or is not ready. The same two actions keep main-screen clicks locked. The
	 * download spinner is shown or removed to match DataSyncTask.running.
	 */
	@Override
	public void resume() {
		com.iflytek.msc.d.f.a("LayerMain", "resume()");
		setIsAccelerometerEnabled(true);
		super.resume();
		setTalkState(TalkingState.Free);

		if (Panda.getPanda() != null && Panda.getPanda().isReady()&& Panda.getPanda().getCurAction() != 176 && Panda.getPanda().getCurAction() != 42) {
			int action = getAnimationId(Panda.PandaState.STATE_FREE);
			if (action != -1) {
				Panda.getPanda().doSomeThing(action, 1, false);
			}
		}

		if (!getSubjectSceneVisible()) {
			if (Panda.getPanda().getCurAction() != 176&& Panda.getPanda().getCurAction() != 42) {
				setAllButtonCanClick(true);
			}
			if (mSnail != null && mMagicBamboo != null) {
				runSnailAndBambooAction();
			}
		}
		if(DataSyncTask.running){
			showDownLoad();
		}else{
			closeDownLoad();
		}

	}

	/**
	 * Disables the scene and the shot button, then shows the view on the UI thread;
	 * closeMessageView turns the shot button back on.
	 */
	private void showMessageView() {
		stopSomeThing();
		hideMagicPopup();
		GameScene.getScene().setEnable(false);
		GameScene.getScene().getTouchLayer().setBtnShotEnable(false);
		((GameScene) getParent()).getTouchLayer().clearNotifyClick();
		final Activity mContext = CCDirector.theApp;
		((PandaMain) mContext).runOnUiThread(new ShowMessageRunnable(this));
	}

	/**
	 * A single result is selected at once, with no overlay; any other count, empty included, shows
	 * the overlay. The search view is created once, fills the frame, and is reused after that.
	 */
	public void showSearchItems(ArrayList<MediaItem> mediaItems) {

		if (mediaItems.size() == 1) {
			sourceSelectListener.onSourceSelect(mediaItems, false);
		} else {
			((GameScene) getParent()).setEnable(false);
			((GameScene) getParent()).getTouchLayer().setBtnShotEnable(false);
			if (mSearchView == null) {
				 mSearchView = new SearchItemView(CCDirector.theApp);
				 getMainFrameLayout().addView(mSearchView, new
						 ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						 ViewGroup.LayoutParams.FILL_PARENT));
			}
			mSearchView.setCloseListener(closeListener);
			mSearchView.setSourceSelectListener(sourceSelectListener);
			if (getSubjectSceneVisible()) {
				mSearchView.showView(mediaItems, true);
			    mSubject.hidePoertyText();
			} else {
				mSearchView.showView(mediaItems, false);
			}
			((GameScene) getParent()).getTouchLayer().clearNotifyClick();
		}
	}

	/**
	 * Applies only on the main screen. Disabling adds one black layer at alpha 140 with tag and z
	 * 1009. Enabling removes it and turns the shot button back on. The base class always receives
	 * the flag.
	 */
	@Override
	public void setIsTouchEnabled(boolean isTouchEnabled) {
		if(!getSubjectSceneVisible()){
			if(!isTouchEnabled){
				if(getChildByTag(1009) == null){
					addChild(CCColorLayer.node(org.cocos2d.types.ccColor4B.ccc4(0, 0, 0, 140)),1009,1009);
				}
			}else{
				if(((GameScene)getParent()).getTouchLayer() != null){
					((GameScene)getParent()).getTouchLayer().setBtnShotEnable(true);
				}
				removeChildByTag(1009, true);
			}
		}
		super.setIsTouchEnabled(isTouchEnabled);
	}

	/**
	 * Releases the main player, disposes the talker and destroys the subject, if one was built,
	 * before the base class exits.
	 */
	@Override
	public void onExit() {
		com.iflytek.msc.d.f.a("LayerMain", "onExit");
		mMainPlayer.stop();
		mMainPlayer.release();
		mTalker.dispose();
		if (mSubject != null) {
			mSubject.destory();
		}
		super.onExit();
	}

	/**
	 * Tilt reaches the panda only on the main screen, outside loading, and while the bed gate is
	 * free.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		if (GameScene.getScene() != null
				&& !GameScene.getScene().isInloading()
				&& !getSubjectSceneVisible()) {
			if(!isButtonBusy()){
				Panda.getPanda().onSensorChanged(event);
			}
		}
		super.onSensorChanged(event);
	}

	/**
	 * The whole || chain is the condition of the ?: operator, so it is true if any check holds and
	 * otherwise falls back to super.isBusy(). The checks cover talker playback or non-free state,
	 * any visible overlay, a locked bed gate on the main screen, and a busy panda.
	 */
	@Override
	public boolean isBusy() {

		return mTalker.player.getState() == PlayState.Playing
				|| mTalker.player.getState() == PlayState.Buffering
				|| Talker.getState() != TalkingState.Free
				|| (mSearchView != null && mSearchView.getVisibility() == View.VISIBLE)
				|| (mMessageView != null && mMessageView.getVisibility() == View.VISIBLE)
				|| (mAgeGroupView != null && mAgeGroupView.getVisibility() == View.VISIBLE)
				|| ((!getSubjectSceneVisible()) && isButtonBusy())
				|| Panda.getPanda().isBusy() ? true
				: super.isBusy();
	}

	public boolean isButtonBusy(){
		return (getBackgroundLayer().getBedState()
				!= LayerMainBg.BedState.free);
	}

	/**
	 * Child tags on this layer; 1009 (dim layer) and TAG_DOWNLOAD (10089) are also used as tags.
	 */
	public static final int TAG_PANDA = 5;
	private static final int TAG_SUBJECT = 6;
	private static final int TAG_BIRTHDAYWISH_BG = 7;

	/**
	 * Animation ids passed to runAnimation and to the background's weather actions.
	 */
	public static final int bamboo_action = 411;
	public static final int book_action = 314;
	public static final int calendar_action = 311;
	public static final int cloudy_day = 316;
	public static final int cloudy_night = 320;
	public static final int fan_action = 312;
	public static final int fine_day = 315;
	public static final int fine_night = 319;
	public static final int music_action = 313;
	public static final int rain_day = 317;
	public static final int rain_night = 321;
	public static final int snail_go = 414;
	public static final int snail_look = 413;
	public static final int snail_prepare = 412;
	public static final int snail_show_light = 415;
	public static final int snow_day = 318;
	public static final int snow_night = 322;

	public static String IMG_PATH = "buttons_img/";
	/**
	 * Design-size width and height pairs multiplied by FlashShapeInfo.Scale when the class is
	 * initialised, so a later change to Scale is not reflected. Index 4 is used for the window, 5
	 * for the bamboo, 6 for the snail and 7 for the bed.
	 */
	public static final float[][] WIDTH_HEIGHT = { { 89 * FlashShapeInfo.Scale, 92 * FlashShapeInfo.Scale },
			{ 149 * FlashShapeInfo.Scale, 83 * FlashShapeInfo.Scale },
			{ 128 * FlashShapeInfo.Scale, 157 * FlashShapeInfo.Scale },
			{ 126 * FlashShapeInfo.Scale, 109 * FlashShapeInfo.Scale },
			{ 253 * FlashShapeInfo.Scale, 297 * FlashShapeInfo.Scale },
			{ 126 * FlashShapeInfo.Scale, 134 * FlashShapeInfo.Scale },
			{ 480 * FlashShapeInfo.Scale, 200 * FlashShapeInfo.Scale },
			{ 378 * FlashShapeInfo.Scale, 319 * FlashShapeInfo.Scale } };

	private lePlayer mMainPlayer;

	public ButtonFlashSprite mMagicBamboo;
	private CCMenu mMagicMenu;
	private CCParticleSystem emitter;
	/**
	 * Starts true and is cleared by notifyClickButton.
	 */
	public boolean needButtonNofity = true;
	private ArrayList<CCMenuItemImage> buttonList;
	private CCSprite popupSprite;
	/**
	 * Gets 6 because buttonNum is declared and initialised above it; openMagicBamboo resets it
	 * before every pulse chain.
	 */
	private int tagIndex = buttonNum - 1;
	private static int TAG_DOWNLOAD = 10089;

	/**
	 * Same set-up as showMessageView, but the age-group view is shown by its own runnable on the
	 * UI thread.
	 */
	public void showAgeView() {
		stopSomeThing();
		hideMagicPopup();
		GameScene.getScene().setEnable(false);
		GameScene.getScene().getTouchLayer().setBtnShotEnable(false);
		((GameScene) getParent()).getTouchLayer().clearNotifyClick();
		final Activity mContext = CCDirector.theApp;
		((PandaMain) mContext).runOnUiThread(new ShowAgeGroupRunnable(this));
	}

	/**
	 * Frames of the download spinner, in play order; the first frame is also the sprite's starting
	 * texture.
	 */
	public static final String[] DownLoadImgs = {
		"download01.png",
		"download02.png",
		"download03.png",
		"download04.png",
		"download05.png"
	};

	public boolean isMagicBambooOpen() {
		return isMagicBambooOpen;
	}

	/**
	 * After a successful screenshot, this is the only way to clear isShoting so the next shot is
	 * accepted.
	 */
	public void setShoting(boolean isShoting) {
		this.isShoting = isShoting;
	}

}
