/*
 * Builds the transparent bedroom layer behind the main game scene and routes taps on it. It holds
 * fixed sprites (bed, photo frame with a level digit, age badge, small table, window edge) and
 * four animated button sprites (fan, music, book, window), each with an android.graphics.Rect hit
 * area in y-down screen coordinates. onClick matches a touch against those rects under the bed
 * state machine. Fan, music and book play an animation whose end callback, clickListener, opens a
 * subject picked by click_Tag. The window speaks the weather stored by doWeatherAction, and the
 * bed runs bedClick, then bedcall through CCCallFuncND, which looks up the method by the name
 * string passed to it. The constructor must set deviationX/deviationY before the init methods run,
 * because getSwitchPosition and getSwitchRect read them.
 */
package com.iflytek.hipanda.game.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.subject.score.CoinChangeListener;
import com.iflytek.hipanda.subject.score.PhotoChangeListener;
import com.iflytek.hipanda.subject.score.ScoreSystemManage;
import com.iflytek.hipanda.util.common.DateChecker;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.ToastHelper;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.msc.log.Logger;

import java.util.Random;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class LayerMainBg extends CCViewLayer {

	/**
	 * Touches are tested against the rects in y-down screen space. The bed is checked first, and
	 * only when the state is free or sleeping: a hit stops the talker and playback and hides
	 * popups before bedClick. While sleeping, every other object only pops a please-sleep tip.
	 * Otherwise the first matching rect wins, in the order fan, age, music, book, window, photo
	 * frame. In the can_not_click state both bed checks are skipped and the object dispatch still
	 * runs.
	 */
	public void onClick(float touchX, float touchY) {

		Logger.log(TAG, " LayerMainBg onClick " + getBedState());

		if(getBedState() == BedState.free || getBedState() == BedState.sleeping ){
			if (bedRect.contains((int)touchX,(int) touchY)) {
				GameScene.getScene().getMainLayer().mTalker.stop();
				GameScene.getScene().getMainLayer().stopPlay();
				GameScene.getScene().getTouchLayer().popHide();
				GameScene.getScene().getMainLayer().hideMagicPopup();
				bedClick();
				return;
			}
		}
		
		if (getBedState() == BedState.sleeping) {
			// 魔法竹开启时音乐和书不响应点击
			if (GameScene.getScene().getMainLayer().isMagicBambooOpen()
					&& (musicRect.contains((int)touchX,(int)touchY) || bookRect.contains((int)touchX,(int)touchY))) {
				return;
			}
			if (ageRect.contains((int)touchX,(int)touchY) || fanRect.contains((int)touchX,(int)touchY)
					|| musicRect.contains((int)touchX,(int)touchY)
					|| bookRect.contains((int)touchX,(int)touchY)
					|| windowRect.contains((int)touchX,(int)touchY)
					|| photoFrameRect.contains((int)touchX,(int)touchY)) {
				GameScene.getScene().getTouchLayer().popText(
						R.string.tip_please_sleep);
				return;
			}
		}
		// One callback serves fan, music and book. It calls clickListener by that name, so
		// renaming the method breaks every one of them.
		CCCallFuncND callac = CCCallFuncND.action(this, "clickListener", null);
		if (fanRect.contains((int)touchX,(int)touchY)) {
			GameScene.getScene().getMainLayer().stopSomeThing();
			GameScene.getScene().getMainLayer().hideMagicPopup();
			// Buttons stay disabled until the animation's callback reaches clickListener, which
			// turns them back on. click_Tag is set first so that callback knows which subject to
			// open.
			GameScene.getScene().getMainLayer().setAllButtonCanClick(false);
			this.click_Tag = TAG_FAN;
			mFanSprite.runAnimation(312, 1, true, callac);
			ToastHelper.show(R.string.window_os);
		} else if (ageRect.contains((int)touchX,(int)touchY)) {
			GameScene.getScene().getMainLayer().showAgeView();
		} else if (musicRect.contains((int)touchX,(int)touchY)) {
			if (GameScene.getScene().getMainLayer().isMagicBambooOpen()) {
				return;
			}
			GameScene.getScene().getMainLayer().stopSomeThing();
			GameScene.getScene().getMainLayer().setAllButtonCanClick(false);
			this.click_Tag = TAG_MUSIC;
			mMusicSprite.runAnimation(313, 1,
					true, callac);
			ToastHelper.show(R.string.tip_music);
		} else if (bookRect.contains((int)touchX,(int)touchY)) {
			if (GameScene.getScene().getMainLayer().isMagicBambooOpen()) {
				return;
			}
			GameScene.getScene().getMainLayer().stopSomeThing();
			GameScene.getScene().getMainLayer().setAllButtonCanClick(false);
			this.click_Tag = TAG_BOOK;
			mBookSprite.runAnimation(314, 1,
					true, callac);
			ToastHelper.show(R.string.tip_poetry);
		} else if (windowRect.contains((int)touchX,(int)touchY)) {
			GameScene.getScene().getMainLayer().stopSomeThing();
			GameScene.getScene().getMainLayer().hideMagicPopup();
			// Unlike the other buttons, the window neither disables buttons nor attaches the
			// callback, and its clickListener case is empty.
			this.click_Tag = TAG_WINDOW;
			
			Panda.getPanda().stopAllActions();
			
			Log.i("window click", "today_weather = "  + today_weather + "  localCity = " + mCity);
			MediaItem window_item = null;
			// There are three outcomes: both weather and city known gives a spoken greeting, a
			// city alone (as set by doWeatherActionNoData) gives a popup saying the weather is
			// unknown, and no city plays the bed_not_pen string.
			if (null != today_weather && null != mCity) {
				// The nickname is used unless it is empty or equals the default 宝宝. Only the third
				// MediaItem argument replaces "-" with 零下, so "-3" becomes "零下3" there while the
				// second argument keeps "-3".
				if (!TextUtils.isEmpty(PandaApp.getBabyInfo().getNickname()) && !PandaApp.getBabyInfo().getNickname().equals("宝宝")) {
					window_item = new MediaItem(
							"1",
							PandaApp.getBabyInfo().getNickname() + "你好，" + mCity + "今天天气是" + 	today_weather,
							PandaApp.getBabyInfo().getNickname() + "你好，" + mCity + "今天天气是" + today_weather.replace("-", "零下"));
				} else {
					window_item = new MediaItem(
							"1",
							"宝宝你好，" + mCity + "今天天气是" + 	today_weather,
							 "宝宝你好，" + mCity + "今天天气是" + 	today_weather.replace("-", "零下"));
				}
				GameScene.getScene().getMainLayer()
				.playItem(window_item, true);

			} else if (mCity != null) {
				GameScene.getScene()
						.getTouchLayer()
						.popText(
								"宝宝你好，我现在不知道" + mCity+"的天气哦！");
			} else {
				window_item = new MediaItem("1",
						CCDirector.theApp
								.getString(R.string.bed_not_pen),
						CCDirector.theApp
								.getString(R.string.bed_not_pen));
				GameScene.getScene().getMainLayer()
						.playItem(window_item, true);
			}

			ToastHelper.show(R.string.tip_weather);
		}
		// 相框
		else if (photoFrameRect.contains((int)touchX,(int)touchY)) {
			ToastHelper.show(R.string.tip_update_icon);
			Logger.log("photoFrameRect", "photoFrameRect onClick");
			GameScene.getScene().getMainLayer().hideMagicPopup();
			((PandaMain) CCDirector.theApp).openRegister();
			return;
		}
	}

	/**
	 * These are child-node tags for addChild; updatePhoto finds the photo sprite through
	 * TAG_PHOTO.
	 */
	private static final int TAG_PHOTO = 1001;// 相框
	private static final int TAG_WINDOW_EDGE = 1002;// 窗框
	private static final int TAG_SMALL_TABLE = 1003;// 桌子
	public static final int TAG_BED = 1004;// 床
	public static final int TAG_AGE = 1005;
	public CCSprite ageSprite;

	/**
	 * These values only drive the clickListener switch and are unrelated to the child tags above.
	 */
	private static final int TAG_FAN = 2;
	private static final int TAG_MUSIC = 3;
	private static final int TAG_BOOK = 4;
	private static final int TAG_WINDOW = 5;
	private int click_Tag = TAG_FAN;

	public static final String TAG = "LayerMainBg";

	protected CGSize mPhotoSize = CGSize.zero();

	private static String IMG_PATH = "buttons_img/";
	/**
	 * Indexed by the age index, 0 through 6. An index outside that range throws
	 * ArrayIndexOutOfBoundsException in getAgePicturePath.
	 */
	private String[] age_picture = {
		"age_group_01.png",// 0-1岁
		"age_group_12.png",// 1-2岁
		"age_group_23.png",// 2-3岁
		"age_group_34.png",// 3-4岁
		"age_group_45.png",// 4-5岁
		"age_group_56.png",// 5-6岁
		"age_group_67.png" // 6-7岁
	};

	public ButtonFlashSprite mFanSprite;
	public ButtonFlashSprite mMusicSprite;
	public ButtonFlashSprite mBookSprite;
	public ButtonFlashSprite mWindowSprite;

	private Rect photoFrameRect;
	private Rect fanRect;
	private Rect musicRect;
	private Rect bookRect;
	private Rect windowRect;
	private Rect bedRect;
	private Rect ageRect;

	// 适配屏幕时x、y方向上的偏移量
	public float deviationY = 0, deviationX = 0;

	private CCLabelAtlas levelLabel;

	/**
	 * This stays null until doWeatherAction runs; the window tap branch treats null as unknown
	 * weather.
	 */
	private String today_weather;

	private String mCity;
	
	/**
	 * bedClick moves free or sleeping to can_not_click, and bedcall moves can_not_click to
	 * sleeping when action 175 finishes.
	 */
	public enum BedState {
		free, // 空闲状态
		sleeping,
		can_not_click, // 不可点击状态，eg：准备睡觉及起床时
	}

	private BedState mBedState = BedState.free;

	public BedState getBedState() {
		return mBedState;
	}

	public void setBedState(BedState bedState) {
		this.mBedState = bedState;
	}

	private String KEY_IMAGE_PHOTO = "photo";
	/**
	 * The last window animation id, kept so resume can restart it after pause stops the sprite.
	 */
	private int mWindowWeatherAction;



	/**
	 * @param weather
	 *            天气状况
	 * @param WindowWeatherAction
	 *            窗户的天气动画
	 * @param city
	 *            城市
	 */
	public void doWeatherAction(String weather, int WindowWeatherAction, String city) {
		// The weather and city stored here are read later by the window tap branch, and the
		// animation id is saved for resume.
		this.today_weather = weather;
		this.mCity = city;
		Log.i(TAG, "today_weather = " + today_weather);
		this.mWindowWeatherAction = WindowWeatherAction;
		mWindowSprite.runAnimation(WindowWeatherAction, -1, false, null);
	}
	
	public void doWeatherActionNoData(int WindowWeatherAction, String city) {
		// today_weather is left unchanged, so an earlier weather string still plays. With none
		// stored, a window tap reports that the city's weather is unknown.
		this.mCity = city;
		this.mWindowWeatherAction = WindowWeatherAction;
		mWindowSprite.runAnimation(WindowWeatherAction, -1, false, null);
	}

	public String getWeather() {
		return today_weather;
	}

	/**
	 * LayerMainBg 构造器
	 */
	public LayerMainBg() {
		super(ccColor4B.ccc4(0, 0, 0, 0));

		Logger.log(TAG, System.currentTimeMillis() + " create LayerMainBg");

		// 添加背景底色
		setBackground(CCTextureCache.sharedTextureCache().addImage("askin/default.png"));

		CGSize win = CCDirector.sharedDirector().winSize();

		// With Scale 1.0 on a 480x854 window, for example, deviationY = (854 - 800) / 2 = 27.
		if (FlashShapeInfo.Scale_y > FlashShapeInfo.Scale_x) {
			deviationY = (win.height - 800 * FlashShapeInfo.Scale) / 2;
		} else {
			deviationX = (win.width - 480 * FlashShapeInfo.Scale) / 2;
		}

		// 照片
		initPhotoFrame();

		// 风扇，音乐，书架，窗户
		initFlashSprite();

		// 其他物件
		initOtherSprite();

		// 注册积分监听
		ScoreSystemManage.getInstance().addCoinChangedListener(coinChangedListener);
		// 注册相框更换监听
		ScoreSystemManage.getInstance().addPhotoChangedListener(photoChangedListener);

		// 初始显示为不显示界面
		this.setVisible(false);
		// 初始化时将界面设成不可点击
		this.setIsTouchEnabled(false);

		Logger.log(TAG, System.currentTimeMillis() + " create LayerMainBg end");
	}


	/**
	 * Each button sprite is placed at window-fraction coordinates through getSwitchPosition, and
	 * its hit rect takes its width and height from LayerMain.WIDTH_HEIGHT rows 1 to 4. The two
	 * mappings cancel, so each rect's top-left equals the raw fraction point in y-down pixels. For
	 * a 480x854 window, the fan rect starts at (0.6066*480, 0.172*854), or about (291, 146).
	 */
	private void initFlashSprite() {

		CGSize win = CCDirector.sharedDirector().winSize();
		// 风扇
		mFanSprite = new ButtonFlashSprite(ButtonFlashSprite.DEFAULT_FOLDER_PATH + ButtonFlashSprite.FAN_FOLDER_PATH);
		mFanSprite.setPosition(getSwitchPosition(win.width * 0.6066f, win.height * 0.172f));
		addChild(mFanSprite);
		fanRect = getSwitchRect(mFanSprite, LayerMain.WIDTH_HEIGHT[1][0],
				LayerMain.WIDTH_HEIGHT[1][1]);

		// 音乐
		mMusicSprite = new ButtonFlashSprite( ButtonFlashSprite.DEFAULT_FOLDER_PATH + ButtonFlashSprite.MUSIC_FOLDER_PATH);
		mMusicSprite.setPosition(getSwitchPosition(win.width * 0.727f, win.height * 0.343f));
		addChild(mMusicSprite);
		musicRect = getSwitchRect(mMusicSprite, LayerMain.WIDTH_HEIGHT[2][0],
				LayerMain.WIDTH_HEIGHT[2][1]);

		// 古诗
		mBookSprite = new ButtonFlashSprite(ButtonFlashSprite.DEFAULT_FOLDER_PATH + ButtonFlashSprite.BOOK_FOLDER_PATH);
		mBookSprite.setPosition(getSwitchPosition(win.width * 0.750f, win.height * 0.582f));
		addChild(mBookSprite);
		bookRect = getSwitchRect(mBookSprite, LayerMain.WIDTH_HEIGHT[3][0],
				LayerMain.WIDTH_HEIGHT[3][1]);

		// 窗户
		mWindowSprite = new ButtonFlashSprite(ButtonFlashSprite.DEFAULT_FOLDER_PATH + ButtonFlashSprite.WINDOW_FOLDER_PATH);
		// The negative x places the window rect's left edge 17.6% of its own width past the
		// screen's left edge.
		mWindowSprite.setPosition(getSwitchPosition(-LayerMain.WIDTH_HEIGHT[4][0] * 0.176f, win.height * 0.005f));
		addChild(mWindowSprite);
		windowRect = getSwitchRect(mWindowSprite, LayerMain.WIDTH_HEIGHT[4][0],
				LayerMain.WIDTH_HEIGHT[4][1]);
		// The default animation id 315 is stored so resume replays it when no weather call has
		// arrived.
		mWindowWeatherAction = 315;
		mWindowSprite.runAnimation(mWindowWeatherAction, 1, false, null);
	}

	private void initOtherSprite() {
		CGSize win = CCDirector.sharedDirector().winSize();
		// 床
		CCTexture2D tex2D_bed = CCTextureCache.sharedTextureCache().addImage(IMG_PATH + "main_bed_1.png");
		CCSprite sprite_bed = new CCSprite(tex2D_bed);
		// The bed is placed in GL coordinates (y up), while bedRect is in y-down screen
		// coordinates, hence win.height minus y.
		sprite_bed.setPosition(win.width / 2 - LayerMain.WIDTH_HEIGHT[7][0] * 0.373f,
				win.height * 0.3795f + deviationY * 0.31f);
		sprite_bed.setScale(FlashShapeInfo.Scale);
		addChild(sprite_bed, 0, TAG_BED);
		// The rect starts at the screen's left edge and spans 3/4 of the bed's table height,
		// centred vertically on the sprite centre. Its right edge is the centre plus 3/8 of the
		// width plus half of deviationX.
		bedRect = new Rect(//
				0,//
				(int) (win.height - sprite_bed.getPosition().y - LayerMain.WIDTH_HEIGHT[7][1] * 3.0f / 8.0f),
				(int) (sprite_bed.getPosition().x + deviationX
						/ 2.0f
						+ LayerMain.WIDTH_HEIGHT[7][0] * 3.0f / 8.0f),
				(int) (win.height - sprite_bed.getPosition().y + LayerMain.WIDTH_HEIGHT[7][1] * 3.0f / 8.0f));

		// 岁数
		CCTexture2D tex2D21 = CCTextureCache.sharedTextureCache().addImage(getAgePicturePath());
		ageSprite = new CCSprite(tex2D21);
		ageSprite.setScale(FlashShapeInfo.Scale);
		ageSprite.setPosition(win.width * 0.625f, win.height * 0.925f);

		// The sprite's top-left corner in GL space (centre minus half the scaled width, plus half
		// the scaled height) is flipped to y-down by convertToGL, then extended by the scaled
		// size.
		CGPoint topLeft = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(ageSprite.getPosition().x
						- ageSprite.getContentSize().width / 2.0f
						* FlashShapeInfo.Scale, ageSprite.getPosition().y
						+ ageSprite.getContentSize().height / 2.0f
						* FlashShapeInfo.Scale));

		ageRect = new Rect(//
				(int) topLeft.x,//
				(int) topLeft.y,//
				(int) (topLeft.x + ageSprite.getContentSize().width
						* FlashShapeInfo.Scale),//
				(int) (topLeft.y + ageSprite.getContentSize().height
						* FlashShapeInfo.Scale));
		addChild(ageSprite, 0, TAG_AGE);

		// 小桌子
		CCTexture2D tex2D_SmallTable = CCTextureCache.sharedTextureCache().addImage(
				IMG_PATH + "small_table.png");
		CCSprite sprite_SmallTable = new CCSprite(tex2D_SmallTable);
		sprite_SmallTable.setScale(FlashShapeInfo.Scale);
		sprite_SmallTable
				.setPosition(win.width * 0.770f - deviationX * 0.36f, win.height * 0.692f);
		addChild(sprite_SmallTable, 0, TAG_SMALL_TABLE);

		// 窗框
		CCTexture2D tex2D_WindowEdge = CCTextureCache.sharedTextureCache().addImage(
				IMG_PATH + "window_edge.png");
		CCSprite sprite_WindowEdge = new CCSprite(tex2D_WindowEdge);
		sprite_WindowEdge.setScale(FlashShapeInfo.Scale);
		sprite_WindowEdge.setPosition(
				sprite_WindowEdge.getContentSize().width * 0.3f * FlashShapeInfo.Scale,
				win.height -sprite_WindowEdge.getContentSize().height * 0.452f
						* FlashShapeInfo.Scale);
		addChild(sprite_WindowEdge, 0, TAG_WINDOW_EDGE);
	}

	/**
	 * Requires the constructor's ageSprite; it swaps the texture in place so position, scale and
	 * tag are kept.
	 */
	public void updateAgeSprite() {
		CCTexture2D tex2D21 = CCTextureCache.sharedTextureCache().addImage(getAgePicturePath());
		ageSprite.setTexture(tex2D21);
	}

	private String getAgePicturePath() {
		int age_id = PandaApp.getConfig().getAgeIndex();
		// An index of -1 in the config means unset, and the index is then derived from the
		// birthday.
		if (age_id == -1) {
			age_id = DateChecker.calcAgeIndex(PandaApp.getBabyInfo().getBirthday());
		}
		return IMG_PATH + age_picture[age_id];
	}

	/**
	 * 初始化照片墙
	 */
	private void initPhotoFrame() {
		CGSize win = CCDirector.sharedDirector().winSize();
		
		CCTexture2D tex2D = CCTextureCache.sharedTextureCache().addImage(IMG_PATH + "main_photo_1.png");
		
		CCSprite sprite = new CCSprite(tex2D);
		sprite.setScale(FlashShapeInfo.Scale);
		sprite.setPosition(win.width * 0.855f, win.height * 0.906f);

		// This uses the same corner conversion as ageRect, giving the tap area for the photo
		// frame.
		CGPoint topLeft = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(sprite.getPosition().x
						- sprite.getContentSize().width / 2.0f
						* FlashShapeInfo.Scale, sprite.getPosition().y
						+ sprite.getContentSize().height / 2.0f
						* FlashShapeInfo.Scale));
		photoFrameRect = new Rect((int) topLeft.x,//
				(int) topLeft.y,//
				(int) (topLeft.x + sprite.getContentSize().width
						* FlashShapeInfo.Scale),
				(int) (topLeft.y + sprite.getContentSize().height
						* FlashShapeInfo.Scale));

		Activity activity = CCDirector.theApp;
		Bitmap photo = RandomUtil.loadBitmap(PandaApp.getBabyInfo().getPhotoPath());

		if (photo != null) {
			// The original photo size is kept for savePhoto. It stays zero when no photo loads, so
			// a later savePhoto passes a thumbnail size of 0.
			mPhotoSize = CGSize.make(photo.getWidth(), photo.getHeight());
			// The photo is scaled to a 66x65 design-pixel slot times Scale. The old texture under
			// the "photo" key is removed first so the key then refers to this bitmap.
			Bitmap newPhoto = Bitmap.createScaledBitmap(photo, (int) (66 * FlashShapeInfo.Scale),
					(int) (65 * FlashShapeInfo.Scale), true);
			CCTextureCache.sharedTextureCache().removeTexture(KEY_IMAGE_PHOTO);
			
			CCTexture2D tex2D2 = CCTextureCache.sharedTextureCache()
					.addImage(newPhoto, KEY_IMAGE_PHOTO);

			// Both bitmaps are recycled only after addImage has built the texture from the scaled
			// copy.
			if (newPhoto != null)
				newPhoto.recycle();

			CCSprite sprite2 = new CCSprite(tex2D2);
			sprite2.setRotation(-3.5f);
			sprite2.setPosition(
					sprite.getPosition().x - win.width * 0.002f,
					sprite.getPosition().y - win.height * 0.014f);

			addChild(sprite2, 0, TAG_PHOTO);

			photo.recycle();
		}

		// 加载字符
		levelLabel = CCLabelAtlas.label("0123456789", IMG_PATH + "level_b_icon.png", 34, 30, '0');

		levelLabel.setScale(DisplayUtil.scale / 1.6f);
		levelLabel.setPosition(sprite.getContentSize().width * 0.7f, sprite.getContentSize().height / 20.0f);
		updateLevel();
		sprite.addChild(levelLabel);

		addChild(sprite);

	}

	/**
	 * Buttons are re-enabled before the switch, so even the empty window case restores them. Fan
	 * opens subject 1 "poetry", music 10 "music" and book 2 "story_search".
	 */
	public void clickListener(Object sender, Object data) {
		Logger.logMessage("ClickCallback | " + data);
		GameScene.getScene().getMainLayer().setAllButtonCanClick(true);
		switch (click_Tag) {
		case TAG_FAN:
			GameScene
					.getScene()
					.getMainLayer()
					.showSubjectSence(1,
							"poetry", null);
			break;
		case TAG_MUSIC:
			GameScene
					.getScene()
					.getMainLayer()
					.showSubjectSence(10,
							"music", null);
			break;
		case TAG_BOOK:
			GameScene.getScene()
					.getMainLayer()
					.showSubjectSence(
							2,
							"story_search",
							null);
			break;
		case TAG_WINDOW:
			break;
		default:
			break;
		}
	}

	/**
	 * Only a callback arriving in can_not_click acts; a stale callback after the state has become
	 * free or sleeping is ignored. The panda's current action tells which bedClick animation
	 * ended. 175 pops the song name, plays a random sleep song reported to mediaListener, sets
	 * sleeping and starts action 176 with -1. 177 re-enables buttons and stops the panda.
	 */
	public void bedcall(Object sender, Object data) {
		if (getBedState() == BedState.sleeping
				|| getBedState() == BedState.free) {
			return;
		}
		Panda bady = Panda.getPanda();
		int action = bady.getCurAction();
		Logger.log("bedcall", "panda.getCurAction = "
				+ action);
		if (action == 175) {
			lePlayer mainLayerPlayer = GameScene.getScene().getMainLayer().getMainPlayer();
			MediaItem item = getRnadSleepItem();
			LayerTouch touchLayer = GameScene.getScene().getTouchLayer();
			touchLayer.popHide(true);
			touchLayer.popText("准备播放\"" + item.getName() + "\"");
			mainLayerPlayer.play(item, null, mediaListener);
			setBedState(BedState.sleeping);
			bady.doSomeThing(176, -1, false, true);
		} else if (action == 177) {
			GameScene.getScene().getMainLayer().setAllButtonCanClick(true);
			Panda.getPanda().stopAllActions();
		}
	}

	/**
	 * 获取图片的实际位置（支持两种屏幕）
	 * 
	 * @return
	 */
	public CGPoint getSwitchPosition(float x1, float y1) {

		// Only one axis is shifted, and y is negated. For example, (291, 147) with deviationY 27
		// gives (291, -120). getSwitchRect adds the deviation back and negates again.
		if (FlashShapeInfo.Scale_y >= FlashShapeInfo.Scale_x) {
			y1 -= deviationY;
		} else {
			x1 -= deviationX;
		}
		return CGPoint.ccp(x1, -y1);
	}

	/**
	 * 获取Rect的实际区域
	 * 
	 * @return
	 */
	public Rect getSwitchRect(float x1, float y1, float x2, float y2) {
		// x1/y1 are a position as returned by getSwitchPosition, and x2/y2 are a width and height.
		// The result is a y-down rect whose top-left undoes that mapping.
		return new Rect((int) (deviationX + x1), (int) (deviationY - y1),
				(int) (deviationX + x1 + x2),
				(int) (deviationY - y1 + y2));
	}

	/**
	 * 根据指定的Sprite获取该图片的实际区域
	 * 
	 * @param sprite
	 * @return
	 */
	public Rect getSwitchRect(ButtonFlashSprite sprite, float x1, float y1) {
		return new Rect(
				(int) (deviationX + sprite.getPosition().x),
				(int) (deviationY - sprite.getPosition().y),
				(int) (deviationX + sprite.getPosition().x + x1),
				(int) (deviationY - sprite.getPosition().y + y1));
	}

	@Override
	public void setIsTouchEnabled(boolean isTouch) {
		super.setIsTouchEnabled(isTouch);
	}

	@Override
	public void onExit() {
		Logger.log(TAG, "onExit");
		super.onExit();
	}

	public void fadeIn() {
		this.setVisible(true);
	}

	/**
	 * Instance field initializers run before the constructor body, so this and the other listener
	 * fields already exist when the constructor registers them.
	 */
	PlayerListener mediaListener = new SleepPlayerListener(this);

	/**
	 * 获取随机睡觉的歌
	 * 
	 * @return
	 */
	final MediaItem getRnadSleepItem() {
		// Each row is {media id, song name}; the MediaItem below takes the name second and the id
		// third.
		String[][] sleep_song = {
				{ "26936", "勃拉姆斯摇篮曲睡前版" },
				{ "26941", "贺绿汀摇篮曲睡前版 " },
				{ "26943", "哦，我的宝贝睡前版" },
				{ "26960", "月光奏鸣曲睡前版" },
				{ "26946", "舒伯特小夜曲睡前版" },
				{ "26957", "天使小夜曲睡前版" },
				{ "26942", "妈咪的爱睡前版" }, };

		Logger.log("Sleep PlayItem", sleep_song.length + "");
		Random rand = new Random();
		// nextInt(7) yields 0 to 6, one row picked uniformly; a fresh Random is made on each call.
		int nextInt = rand.nextInt(sleep_song.length);
		Logger.log("Sleep PlayItem id", String.valueOf(nextInt));
		return new MediaItem("0", sleep_song[nextInt][1],
				sleep_song[nextInt][0]);
	}

	@Override
	public void pause() {
		super.pause();
		// The window animation is stopped here and restarted by resume with the last stored id.
		if (mWindowSprite != null) {
			mWindowSprite.stopAllActions();
		}
	}

	@Override
	public void resume() {
		super.resume();
		// 改变相框的等级显示
		updateLevel();
		if (mWindowSprite != null) {
			mWindowSprite.runAnimation(mWindowWeatherAction, -1,false, null);
		}
	}

	/** 设置照片墙 */
	public void savePhoto(Bitmap bitmap) {
		Logger.log(TAG, "Photo:" + bitmap.getWidth() + "|" + bitmap.getHeight());
		// The thumbnail size is 10% of the original photo height from initPhotoFrame; for a
		// 600-pixel-high photo it is 60.
		Bitmap thumbnail = DisplayUtil.createThumbnail(bitmap, (int) (mPhotoSize.height * 0.1f));
		PandaApp.getBabyInfo().setPhoto(thumbnail, false);
		updatePhoto(thumbnail);
	}

	public CGSize getPhotoSize() {
		return mPhotoSize;
	}

	// 用于监听积分更换照片
	public PhotoChangeListener photoChangedListener = new BgPhotoChangeListener(this);

	// 改变相框的图片
	public void updatePhoto(Bitmap bitmap) {
		// A null bitmap is ignored. Only the scaled copy is recycled, and the caller's bitmap is
		// left untouched.
		if (bitmap != null) {
			Bitmap newPhoto = Bitmap.createScaledBitmap(bitmap, (int) (66 * FlashShapeInfo.Scale),
					(int) (65 * FlashShapeInfo.Scale), true);
			CCTextureCache.sharedTextureCache().removeTexture(KEY_IMAGE_PHOTO);
			CCTexture2D tex2D2 = CCTextureCache.sharedTextureCache()
					.addImage(newPhoto, KEY_IMAGE_PHOTO);
			CCSprite photoSprite = (CCSprite) getChildByTag(TAG_PHOTO);
			// When no photo loaded at startup there is no tagged sprite yet, so one is created at
			// the same offset initPhotoFrame uses: the frame position minus 0.2% of the width and
			// 1.4% of the height.
			if (photoSprite == null) {
				CGSize win = CCDirector.sharedDirector().winSize();
				photoSprite = new CCSprite(tex2D2);
				photoSprite.setRotation(-3.5f);
				photoSprite.setPosition(
						win.width * 0.855f - win.width * 0.002f,
						win.height * 0.906f - win.height * 0.014f);
				addChild(photoSprite, 0, TAG_PHOTO);
			} else {
				photoSprite.setTexture(tex2D2);
			}
			newPhoto.recycle();
		}
	}

	// 更改相框等级显示
	public void updateLevel() {
		ScoreSystemManage.getInstance();
		String level = ScoreSystemManage.getLevel(PandaApp.getScoreInfo().getScore());
		// Only the first character of the level string is shown; a null or empty level leaves the
		// previous digit in place.
		if (!TextUtils.isEmpty(level)) {
			levelLabel.setString(level.substring(0, 1));
		}
	}
	
	private void bedClick() {
		Logger.log(TAG, "bedClick BedState = " + getBedState());
		Panda panda = Panda.getPanda();
		CCCallFuncND callac = CCCallFuncND.action(this, "bedcall", null);

		// The state switches to can_not_click before the animation starts, so further bed taps are
		// skipped in onClick until bedcall runs. The sleeping branch stops playback first, then
		// starts action 177.
		if (getBedState() == BedState.free) {
			// 跳床
			setBedState(BedState.can_not_click);
			panda.doSomeThing(175, 1, true, true, callac);
			ToastHelper.show(R.string.tip_querysong);
		} else {
			GameScene.getScene().getMainLayer().stopPlay();
			// 睡觉
			setBedState(BedState.can_not_click);
			panda.doSomeThing(177, 1, true, true,
					callac);
			ToastHelper.show(2130968910);
		}
	}

	public CoinChangeListener coinChangedListener = new BgCoinChangeListener(this);


}
