/*
 * Turns raw touches on a cocos2d layer into hand gestures and runs the on-screen helpers around
 * them: text popups, a teach button, a screenshot button with a flash, blinking notify hints and a
 * greeting snowfall. The ccTouches handlers pass events to OnTouchEvent, which records the stroke
 * in mPoints and a densified copy in mDrawPoints that drives the trail particles. On release the
 * stroke becomes a move, single click or double click, and ActionCallBack sends it to the main
 * layer or to Panda. Child nodes are built one frame after construction and the shot button only
 * on first show, so callers must respect that order.
 */
package com.iflytek.hipanda.game.view;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.platform.main.component.ParticleEmission;
import com.iflytek.hipanda.platform.main.component.ParticlePath;
import com.iflytek.hipanda.platform.main.control.ButtonSprite;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.msc.d.f;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSnow;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;
import org.cocos2d.types.ccColor4F;

public class LayerTouch extends CCLayer {
	public static final int TAG_BTN_SHOT = 1;
	public static final int TAG_BTN_TEACH = 2;
	public static final int MSG_POP_TEXT = 3;
	public static final int MSG_POP_FADEOUT = 6;

	private ParticleEmission mParticleEmiss;
	private ParticlePath mParticlePath;

	private TextPopup mLeftTextPop = null;
	private TextPopup mRightTextPop = null;
	private CCMenu mTeachMenu;

	private CCMenu mShotMenu;
	private CCSprite mShotSprite, mCameraSprite;
	private boolean needTeach = false;
	private CCSprite mNotifySprite;
	/**
	 * Indexed by showNotifyClick; an index outside 0..4 throws.
	 */
	private String[] notifyImage = { "buttons_img/calendar_notify.png", "buttons_img/window_notify.png", "buttons_img/bed_notify.png",
			"buttons_img/playPause_notify.png", "buttons_img/poetryText_notify.png" };

	/**
	 * mPoints keeps the raw screen-space stroke sent to Panda; mDrawPoints holds the same stroke
	 * filled in at MOV_INTERVAL spacing for particle drawing only.
	 */
	private ArrayList<CGPoint> mPoints = new ArrayList<CGPoint>();
	private ArrayList<CGPoint> mDrawPoints = new ArrayList<CGPoint>();

	public static final int ACTION_CLICK = 0;
	public static final int ACTION_DBCLICK = 1;
	public static final int ACTION_MOVE = 2;
	/**
	 * Step length in unscaled units; DisplayUtil.scaleLength converts it wherever it is used.
	 */
	public static final float MOV_INTERVAL = 13.0f;

	/**
	 * Covers the whole screen, so only points inside it are recorded on down and move.
	 */
	private Rect touchRect = null;

	public LayerTouch() {
		setIsTouchEnabled(false);
		// Child setup is deferred to initCallBack, so popups, the teach menu and the particles are
		// null until it has run.
		schedule("initCallBack", 0.02f);
		touchRect = new Rect(0, 0, DisplayUtil.screenWidth, DisplayUtil.screenHeight);
	}

	public void initCallBack(float dt) {
		// Unscheduling first makes the callback run once.
		unschedule("initCallBack");
		CGSize wSize = CCDirector.sharedDirector().winSize();

		mLeftTextPop = new TextPopup(true, 0.0f, 1.0f);
		mLeftTextPop.setPosition(DisplayUtil.scaleSize(10), wSize.height - DisplayUtil.scaleSize(57));
		mRightTextPop = new TextPopup(false, 0.5f, 1.0f);
		mRightTextPop.setPosition(wSize.width / 2, wSize.height - DisplayUtil.scaleSize(94));

		mTeachMenu = new CCMenu(new ccColor4B(0, 0, 0, 0));
		mTeachMenu.setVisible(false);

		String handPath = "layoutres/handpath.png";
		String handStar = "layoutres/handstar.png";

		org.cocos2d.opengl.CCTexture2D texHandPath = CCTextureCache.sharedTextureCache().addImage(handPath);
		float particleSize = DisplayUtil.scaleSize(25);
		mParticlePath = ParticlePath.node_2();
		mParticlePath.setTexture(texHandPath);
		mParticlePath.setEmissionOpen(false);
		mParticlePath.setRendererOpen(true);
		mParticlePath.setStartSize(particleSize);
		mParticlePath.setEndSize(DisplayUtil.scaleSize(0));

		org.cocos2d.opengl.CCTexture2D texHandStar = CCTextureCache.sharedTextureCache().addImage(handStar, DisplayUtil.textureScale(240));
		mParticleEmiss = ParticleEmission.node_2();
		mParticleEmiss.setTexture(texHandStar);
		mParticleEmiss.setEmissionOpen(false);
		mParticleEmiss.setRendererOpen(true);
		// The star emitter's particles start at 1.4 times the texture width.
		mParticleEmiss.setStartSize((float) (texHandStar.getWidth() * 1.4));

		addChild(mLeftTextPop);
		addChild(mRightTextPop);
		addChild(mTeachMenu);
		addChild(mParticlePath);
		addChild(mParticleEmiss);
	}

	/**
	 * Lazily called from showBtnShot; hideBtnShot and showShotAnimation dereference these nodes,
	 * so showBtnShot must have been called first.
	 */
	private void initShotButton() {
		CGSize wSize = CCDirector.sharedDirector().winSize();

		org.cocos2d.opengl.CCTexture2D mShotFrame = CCTextureCache.sharedTextureCache().addImage("layoutres/camera_bg.png");

		mShotSprite = new CCSprite(mShotFrame);
		// Scales the flash frame on each axis to exactly cover the window.
		mShotSprite.setScaleX(wSize.width / mShotSprite.getContentSize().width);
		mShotSprite.setScaleY(wSize.height / mShotSprite.getContentSize().height);
		mShotSprite.setPosition((wSize.width) * 0.5f, (wSize.height) * 0.5f);
		mShotSprite.setVisible(false);


		mShotMenu = new CCMenu(new ccColor4B(0, 0, 0, 0));
		CCMenuItemImage mShotBtn = CCMenuItemImage.item("buttons_img/shot_1.png", "buttons_img/shot_2.png", "buttons_img/shot_2.png", this,
				"onShotClick");
		mShotBtn.setPosition(wSize.width * 0.102f, wSize.height * 0.95f);
		mShotBtn.setScale(FlashShapeInfo.Scale);
		mShotMenu.setPosition(0, 0);
		mShotMenu.addChild(mShotBtn, 0, TAG_BTN_SHOT);

		org.cocos2d.opengl.CCTexture2D cameraFrame = CCTextureCache.sharedTextureCache().addImage("layoutres/camera.png");
		mCameraSprite = new CCSprite(cameraFrame);
		mCameraSprite.setPosition(wSize.width * 0.5f, wSize.height * 0.7f);
		mCameraSprite.setScale(FlashShapeInfo.Scale);
		mCameraSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		mCameraSprite.setVisible(false);

		addChild(mShotMenu);
		addChild(mShotSprite);
		addChild(mCameraSprite);
	}

	public void setBtnTeachVisible(boolean teach) {
		needTeach = teach;
	}

	public void hideBtnShot() {
		mShotMenu.setVisible(false);
	}

	public void showBtnShot() {
		if (mShotMenu == null) {
			initShotButton();
		}
		setBtnShotEnable(true);
		mShotMenu.setVisible(true);
	}

	public void setBtnShotEnable(boolean enable) {
		if (mShotMenu != null)
			((CCMenuItemImage) mShotMenu.getChildByTag(TAG_BTN_SHOT)).setIsEnabled(enable);
	}

	public void onShotClick(Object sender, Object data) {
		GameScene.getScene().getMainLayer().onScreenShot();
	}

	/**
	 * Shows the flash and camera for 0.1 s; hideShotAnimation then hides them and starts
	 * screenshot sharing.
	 */
	public void showShotAnimation() {
		mShotSprite.setVisible(true);
		mCameraSprite.setVisible(true);
		schedule("hideShotAnimation", 0.1f);
	}

	public void hideShotAnimation(float dt) {
		mShotSprite.setVisible(false);
		mCameraSprite.setVisible(false);
		// Unscheduling makes the hide run once per showShotAnimation.
		unschedule("hideShotAnimation");
		((PandaMain) CCDirector.theApp).shareScreenshot();
	}

	/**
	 * Sums the per-axis gaps through RandomUtil.abs, a city-block distance rather than a straight
	 * line, used for every spacing and threshold test in the touch code.
	 */
	public float abs(CGPoint tracePoint, CGPoint endPoint) {
		float ret = RandomUtil.abs(tracePoint.x - endPoint.x) + RandomUtil.abs(tracePoint.y - endPoint.y);
		return ret;
	}

	/**
	 * Moves from tracePoint toward endPoint by scaleLength(MOV_INTERVAL)/absDis of the gap, so the
	 * step's city-block length is one interval. With scale 1, (0,0) toward (30,40): absDis 70,
	 * factor 13/70, step (5.57, 7.43). Callers only step while the gap is at least one interval,
	 * so absDis is never zero.
	 */
	public CGPoint addStep(CGPoint tracePoint, CGPoint endPoint) {
		CGPoint stepPoint = CGPoint.ccp(tracePoint.x, tracePoint.y);
		float absDis = abs(tracePoint, endPoint);
		stepPoint.x = tracePoint.x + (endPoint.x - tracePoint.x) * (DisplayUtil.scaleLength(MOV_INTERVAL) / absDis);
		stepPoint.y = tracePoint.y + (endPoint.y - tracePoint.y) * (DisplayUtil.scaleLength(MOV_INTERVAL) / absDis);
		return stepPoint;
	}

	public void particleMove(float x, float y) {
		// No trail is drawn while the main layer is busy or a subject scene is showing.
		if (GameScene.getScene().getMainLayer().isButtonBusy() || GameScene.getScene().getMainLayer().getSubjectSceneVisible()) {
			return;
		}

		this.mParticleEmiss.setEmissionOpen(true);

		CGPoint dTouch = CGPoint.ccp(x, y);
		// convertToGL flips screen coordinates into GL space for the emitter position.
		dTouch = CCDirector.sharedDirector().convertToGL(dTouch);
		this.mParticleEmiss.setPosition(dTouch);

		CGSize wSize = CCDirector.sharedDirector().winSize();
		// The path particles get the point as an offset from the window centre.
		dTouch.x -= wSize.width / 2;
		dTouch.y -= wSize.height / 2;

		// Runs nine times, adding nine path particles per point.
		for (int i = 1; i < 10; i++)
			this.mParticlePath.addParticle(dTouch, true, 0.2f);

	}

	public void removeAllparticle() {
		mParticlePath.upColor();
		mParticleEmiss.setEmissionOpen(false);
	}

	/**
	 * Casts the parent to GameScene, so the layer must be added to one; while another view is
	 * shown it also stops the star emitter.
	 */
	public boolean isHandEnable() {
		boolean ret = true;

		if (((GameScene) getParent()).isShowOtherView()) {
			mParticleEmiss.setEmissionOpen(false);
			ret = false;
		}

		return ret;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		if (isHandEnable()) {
			OnTouchEvent(event);
		}
		return super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {

		if (isHandEnable()) {
			OnTouchEvent(event);
		}

		return super.ccTouchesMoved(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		if (isHandEnable()) {
			// Emission stops before the release is classified so the star does not keep firing
			// after lift.
			mParticleEmiss.setEmissionOpen(false);
			OnTouchEvent(event);
		}

		return super.ccTouchesEnded(event);
	}

	private long lastDownTime = 0;

	private void OnTouchEvent(MotionEvent event) {
		f.a("ontouch", "ontouch-listener");

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (touchRect.contains((int) event.getX(), (int) event.getY())) {
				mPoints.add(CGPoint.ccp(event.getX(), event.getY()));
				mDrawPoints.add(CGPoint.ccp(event.getX(), event.getY()));
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (touchRect.contains((int) event.getX(), (int) event.getY())) {
				// Any running action is cancelled as soon as a stroke moves.
				stopAllActions();
				CGPoint touchPoint = CGPoint.ccp(event.getX(), event.getY());
				// A stroke whose down fell outside touchRect has an empty mPoints, so its later
				// points are stored but never drawn.
				if (mPoints.size() > 0) {

					if (mDrawPoints.size() > 0) {
						CGPoint lastPoint = mDrawPoints.get(mDrawPoints.size() - 1);
						float mov = abs(touchPoint, lastPoint);
						// large jumps are drawn directly, small ones are filled in steps
						if (mov >= DisplayUtil.scaleLength(234.0f)) {
							mDrawPoints.add(touchPoint);
							particleMove(touchPoint.x, touchPoint.y);
						} else {
							while (abs(touchPoint, lastPoint) >= DisplayUtil.scaleLength(MOV_INTERVAL)) {
								lastPoint = addStep(lastPoint, touchPoint);
								mDrawPoints.add(lastPoint);
								particleMove(lastPoint.x, lastPoint.y);
							}
						}
					} else {
						mDrawPoints.add(touchPoint);
						particleMove(touchPoint.x, touchPoint.y);
					}
				}
				mPoints.add(touchPoint);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			f.a("ontouch", "ontouch-listener--3");
			// The (-1,-1) sentinel is skipped when the last point already has a non-positive
			// coordinate, so repeated releases do not stack sentinels.
			if (mPoints.size() > 0) {
				CGPoint lastPoint = mPoints.get(mPoints.size() - 1);
				// (-1, -1) marks the end of the stroke
				if (lastPoint.x > 0f && lastPoint.y > 0f)
					mPoints.add(CGPoint.ccp(-1, -1));
			}

			// More than 12 points including the sentinel always counts as a move; the event's
			// action field is overwritten with the layer's gesture code, which ActionCallBack
			// reads back.
			if (mPoints.size() > 12) {
				stopAllActions();
				event.setAction(ACTION_MOVE);
				sendAction(event);
				return;
			}
			if (mPoints.size() > 2) {
				CGPoint firstPoint = mPoints.get(0);
				// Size minus 2 skips the sentinel; the 40 is compared unscaled, so a short stroke
				// of 3 to 12 points is a move only if its ends are more than 40 apart.
				CGPoint lastPoint = mPoints.get(mPoints.size() - 2);
				float mov = abs(firstPoint, lastPoint);
				if (mov > 40.0f) {
					stopAllActions();
					event.setAction(ACTION_MOVE);
					sendAction(event);
					return;
				}
			}
			mPoints.clear();
			mDrawPoints.clear();
			removeAllparticle();
			// lastDownTime is set when a single click is sent, so two clicks whose releases are
			// under 200 ms apart form a double click.
			long dx = System.currentTimeMillis() - lastDownTime;
			f.a("DoubleClick dx time = " + dx);
			if (dx < 200) {
				stopAllActions();
				// Resetting to 0 makes a third quick tap a single click again.
				lastDownTime = 0;
				event.setAction(ACTION_DBCLICK);
				sendAction(event);
			} else { // action保证之前无其他任务
				stopAllActions();
				lastDownTime = System.currentTimeMillis();
				event.setAction(ACTION_CLICK);
				sendAction(event);
			}
		}
	}

	public void sendAction(MotionEvent event) {
		stopAllActions();
		f.a("cocos2d", "startHandDelay()");
		ActionCallBack(event);
	}

	/**
	 * When the main layer is locked the stroke is not cleared, only a lock tip is shown.
	 * ACTION_DBCLICK matches neither branch, so it only clears the point lists.
	 */
	private void ActionCallBack(MotionEvent event) {
		f.a("cocos2d", "handCallBack()" + event.getAction());
		if (GameScene.getScene().getMainLayer().isLocked()) {
			GameScene.getScene().getMainLayer().showLockTip();
			return;
		}
		if (event.getAction() == ACTION_CLICK) {
			GameScene.getScene().getMainLayer().onSingleClick(event.getX(), event.getY());
		} else if (event.getAction() == ACTION_MOVE) {

			if (!GameScene.getScene().getMainLayer().isButtonBusy() && !GameScene.getScene().getMainLayer().getSubjectSceneVisible()) {
				onMoveEvent();
			}

		}

		mPoints.clear();
		mDrawPoints.clear();
	}

	private void onMoveEvent() {
		Log.i("writedo", "writedosomething");
		// Packs the stroke as x0,y0,x1,y1,... with coordinates cut to short; the sentinel becomes
		// -1,-1 and the length passed is twice the point count.
		short[] points = new short[mPoints.size() << 1];

		for (int i = 0; i < mPoints.size(); i++) {
			CGPoint point = mPoints.get(i);
			points[2 * i] = (short) point.x;
			points[2 * i + 1] = (short) point.y;
		}
		removeAllparticle();
		Panda.getPanda().onHandMove(points, points.length);
	}

	/**
	 * Hides both popups and removes any notify sprite when the layer pauses.
	 */
	@Override
	public void pause() {
		popHide();
		clearNotifyClick();
	}

	public boolean getBtnTeachState() {

		return mTeachMenu.getVisible();
	}

	public void onBtnTeachClick(Object sender, Object data) {
		((PandaMain) CCDirector.sharedDirector().theApp).openKnowledge();
	}

	/**
	 * true selects the left popup placed near the top-left corner; false selects the centred one
	 * placed lower.
	 */
	public TextPopup getTextPop(boolean isUp) {
		return isUp ? mLeftTextPop : mRightTextPop;
	}

	public void popText(int id) {
		popText(CCDirector.sharedDirector().theApp.getString(id));
	}

	public void popText(int id, int maxTime, boolean isUp) {
		popText(CCDirector.sharedDirector().theApp.getString(id), maxTime, isUp);
	}

	public void popText(String text) {
		getTextPop(false).popText(text, 131073);
		f.a("cocos2d", "popText():" + text);
	}

	public void popText(String text, int maxTime, boolean isUp) {
		getTextPop(isUp).popText(text, maxTime);
		f.a("cocos2d", "popText(3p):" + text + "|" + maxTime);
	}

	public void popText(MediaItem item, int maxTime, boolean isUp) {
		getTextPop(isUp).popText(item, maxTime, false);
	}

	public void popText(MediaItem item, int maxTime, boolean isUp, boolean isKnowledge) {
		getTextPop(isUp).popText(item, maxTime, isKnowledge);
	}

	public void popHide() {
		popHide(true);
		popHide(false);
	}

	public void popHide(boolean isUp) {
		if (null != getTextPop(isUp)) {
			getTextPop(isUp).popHide();
		}
	}

	/**
	 * needTeach is consumed, so each setBtnTeachVisible(true) allows one show; the button is
	 * created once and reused.
	 */
	public void showBtnTeach() {
		if (needTeach) {
			needTeach = false;
			if (mTeachMenu.getChildByTag(TAG_BTN_TEACH) == null) {
				ButtonSprite mTeachBtn = ButtonSprite.createSprite("buttons_img/go_1.png", "buttons_img/go_2.png", "buttons_img/go_2.png", 1.0f,
						1.0f, this, "onBtnTeachClick");
				mTeachMenu.addChild(mTeachBtn, 0, TAG_BTN_TEACH);
			}
			// Places the menu under the centred popup: x is the popup x plus 29/64 of its
			// background width minus half the button width, y is 0.97 of the background height
			// below it. Popup x 400, background 640 wide, button 80 wide gives x = 400 + 290 - 40
			// = 650.
			mTeachMenu.setPosition(getTextPop(false).getPosition().x + getTextPop(false).getBackground().getContentSize().width * 29 / 64
					- mTeachMenu.getChildByTag(TAG_BTN_TEACH).getContentSize().width / 2, getTextPop(false).getPosition().y
					- getTextPop(false).getBackground().getContentSize().height * 0.97f);
			mTeachMenu.setVisible(true);
		}
	}

	public void hideBtnTeach() {
		if (mTeachMenu.getVisible()) {
			mTeachMenu.setVisible(false);
		}
	}

	/**
	 * The sprite starts hidden and blinks 8 times over 5 s; the callback then frees its texture
	 * and removes it. Only the latest sprite is held in mNotifySprite.
	 */
	public void showNotifyClick(int index, float x, float y) {
		mNotifySprite = new CCSprite(notifyImage[index]);
		mNotifySprite.setPosition(x, y);
		mNotifySprite.setScale(FlashShapeInfo.Scale);
		addChild(mNotifySprite);
		mNotifySprite.setVisible(false);
		mNotifySprite.runAction(CCSequence.actions(org.cocos2d.actions.interval.CCBlink.action(5.0f, 8), org.cocos2d.actions.instant.CCCallFunc.action(this, "clearNotifyClick")));
	}

	public void clearNotifyClick() {
		f.a("LayerTouch", " clearNotifyClick");
		if (null != mNotifySprite) {
			// The texture is dropped from the shared cache along with the sprite.
			CCTextureCache.sharedTextureCache().removeTexture(mNotifySprite.getTexture());
			removeChild(mNotifySprite, true);
			mNotifySprite = null;
		}
	}

	public void createGreetingAnimation(String picPath) {
		CCParticleSystem par = CCParticleSnow.node(picPath);
		addChild(par, 10);
		CGPoint pointPosition = par.getPosition();
		// The snow emitter is lowered 30 units from its default position.
		par.setPosition(CGPoint.ccp(pointPosition.x, pointPosition.y - 30));
		par.setLife(3);
		par.setLifeVar(1);
		par.setGravity(CGPoint.ccp(0, -10));
		par.setSpeed(50);
		par.setSpeedVar(10);

		ccColor4F startColor = par.getStartColor();
		// Start colour is pure white, and the zero variance below keeps every flake white.
		startColor.r = 1.0f;
		startColor.g = 1.0f;
		startColor.b = 1.0f;
		par.setStartColor(startColor);

		ccColor4F startColorVar = par.getStartColorVar();
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		par.setStartColorVar(startColorVar);

		par.setDuration(5);
		par.setScale(5);
		// Emitting totalParticles per life refills the pool once per lifetime; 300 particles with
		// life 3 gives 100 per second.
		par.setEmissionRate(par.getTotalParticles() / par.getLife());
	}

}
