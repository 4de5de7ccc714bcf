/*
 * Full-screen cocos2d layer that turns raw touches into clicks, double clicks or drawn paths for
 * the panda scene, and hosts two text popups, two particle effects and, in mode 2, a darkening
 * cover. The three touch callbacks feed OnTouchEvent, which records raw points in mPoints and
 * evenly spaced points in mDrawPoints while spawning particles along the trail. On release it
 * classifies the gesture, overwrites the event's action with this layer's code and calls
 * sendAction, whose ActionCallBack offers clicks to the front, main and background layers in turn
 * or hands a move path to the panda. Both point lists are cleared after every release.
 */
package com.iflytek.hipanda.platform.main.scene.layer;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.io.FileUtil;
import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;
import com.iflytek.hipanda.platform.main.component.DarknessCover;
import com.iflytek.hipanda.platform.main.component.ParticleEmission;
import com.iflytek.hipanda.platform.main.component.ParticlePath;
import com.iflytek.hipanda.platform.main.component.TextPopup;
import com.iflytek.hipanda.platform.main.scene.PandaScene;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class TouchLayer extends CCLayer {

	public static final int MSG_POP_TEXT= 3;
	public static final int MSG_POP_FADEOUT= 6;
	
	/**
	 * These codes overwrite the MotionEvent action before dispatch; they share values with
	 * MotionEvent.ACTION_DOWN (0), ACTION_UP (1) and ACTION_MOVE (2).
	 */
	public static final int ACTION_CLICK = 0;
	public static final int ACTION_DBCLICK = 1;
	public static final int ACTION_MOVE = 2;
	public static final int ACTION_LONG_CLICK = 3;

	/**
	 * The right popup is the target of popText(String) and popText(int); getTextPop chooses
	 * between the two.
	 */
	private TextPopup mRightTextPop = null;
	private TextPopup mLeftTextPop = null;
	
	private ParticlePath mParticlePath;
	private ParticleEmission mParticleEmiss;
	
	/**
     * 暗背景，熄灯模式下显示
     */
    private DarknessCover mCover;
    

	CGSize mWinsize = org.cocos2d.nodes.CCDirector.sharedDirector().displaySize();

	/**
	 * Raw touch positions of the current gesture in screen pixels, closed by a (-1,-1) marker on
	 * release; its size decides click versus move.
	 */
	private ArrayList<CGPoint> mPoints = new ArrayList<CGPoint>();

	/**
	 * Trail points spaced MOV_INTERVAL dp apart where particles were placed; only the last entry
	 * is read, as the origin of the next step.
	 */
	private ArrayList<CGPoint> mDrawPoints = new ArrayList<CGPoint>();
    /**
     * DOWN and MOVE events outside these bounds are dropped.
     */
    private Rect touchRect = null;
	

	/**
	 * Trail spacing in dp, converted to pixels with ScreenUtil.dpToPxFloat at each use.
	 */
	public static final float MOV_INTERVAL = 13f;


	/**
	 * Time in ms of the last single click, or 0 right after a double click so that a third tap
	 * starts a new pair.
	 */
	private long lastDownTime = 0;

	Boolean isPressBee = false;
	
	public TouchLayer() {
		super();
		touchRect = new Rect(0,0,ScreenUtil.widthPixels,ScreenUtil.heightPixels);
	}
	
	public void initCallBack(float sx){

		CGSize s = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
		//初始化主文本内容显示面板
		mLeftTextPop = new TextPopup(true,0f, 1.0f);
		// Left popup sits 10 dp from the left edge and 57 dp below the top; the right one is
		// centred horizontally, 94 dp below the top.
		mLeftTextPop.setPosition(
				//TOP-BAR 57px
				ScreenUtil.dpToPx(10),
				s.height-ScreenUtil.dpToPx(57));
		mRightTextPop = new TextPopup(false, 0.5f, 1.0f);
		mRightTextPop.setPosition(
				s.width/2, 
				s.height-ScreenUtil.dpToPx(94));
		
		 /*
        * add panda's hand path and star to the content list
        */
		CCTexture2D hand_path_texture = CCTextureCache.sharedTextureCache().addImage("layoutres/handpath.png");
		mParticlePath = ParticlePath.node_2();
		mParticlePath.setTexture(hand_path_texture);
		// Both emitters start off; particleMove turns the star emitter on and adds trail particles
		// by hand through addParticle.
		mParticlePath.setEmissionOpen(false);
		mParticlePath.setRendererOpen(true);
		// Trail particles shrink from 25 dp down to 0.
		mParticlePath.setStartSize(ScreenUtil.dpToPx(25));
		mParticlePath.setEndSize(ScreenUtil.dpToPx(0));

		
		CCTexture2D hand_star_texture = CCTextureCache.sharedTextureCache().addImage("layoutres/handstar.png",ScreenUtil.fixDensity(240));
		
		mParticleEmiss= ParticleEmission.node_2();
		mParticleEmiss.setTexture(hand_star_texture);
		mParticleEmiss.setEmissionOpen(false);
		mParticleEmiss.setRendererOpen(true);
		// Star size is 1.4 times the texture width, e.g. a 40 px texture gives 56.
		mParticleEmiss.setStartSize((float)( hand_star_texture.getWidth()*1.4));
		
		addChild(mLeftTextPop);
		addChild(mRightTextPop);
		addChild(mParticlePath);
		addChild(mParticleEmiss);
		// The cover exists only when the current mode is 2; otherwise mCover stays null and
		// setSceneDarkness does nothing.
		if(PandaScene.getInstance().getCurrentMode()==2){
	        //初始化暗背景，熄灯模式下显示
			mCover = new DarknessCover(new CCSprite("skin/default/switchoff_cover.png"));
			addChild(mCover);
		}
	}
	
	@Override
	public void onEnter() {
		// Particle nodes from a previous entry are detached before initCallBack builds new ones,
		// so re-entering does not stack trails.
		if(mParticlePath!=null){
			mParticlePath.removeSelf();
		}
		if(mParticleEmiss!=null){
			mParticleEmiss.removeSelf();
		}
		initCallBack(0.02f);
		this.setIsTouchEnabled(true);
		super.onEnter();
		
	}


	/** 
	 * 场景动作暂停
	 */
	@Override
	public void stopAllActions() {
		super.stopAllActions();
	}
	
	@Override
	public void pause(){
		// In mode 2 the popups are left as they are.
		if(PandaScene.getInstance().getCurrentMode() != 2)
			popHide();
	}
	
	@Override
	public void resume(){
		super.resume();
	}

	/**
	 * 场景动作是否执行完毕
	 */
	@Override
	public boolean isBusy() {
		return super.isBusy();
	}

	/**
	 * 在胖达身上发动手势动作
	 */
	public void sendAction(MotionEvent event) {
		this.stopAllActions();
		DebugLog.LogD("cocos2d","startHandDelay()");
		ActionCallBack(event);
	}


	/**
	 * 手势回调消息
	 */
	private void ActionCallBack(MotionEvent event) {

		DebugLog.LogD("cocos2d","handCallBack()"+event.getAction());

		// A click goes to the front, main and background layers in that order; the first whose
		// onSingleClick returns true takes it. ACTION_DBCLICK matches neither branch and only
		// clears the buffers.
		if (event.getAction() == ACTION_CLICK) {
			DebugLog.LogD("ActionCallBack","ActionCallBack....");
			if(this.getPandaScene()!=null){
				if(this.getPandaScene().getFrontLayer()!=null && this.getPandaScene().getFrontLayer().onSingleClick(event.getX(),event.getY())){
					mPoints.clear();
					mDrawPoints.clear();
					return;
				}
				if(this.getPandaScene().getMainLayer()!=null && this.getPandaScene().getMainLayer().onSingleClick(event.getX(),event.getY())){
					mPoints.clear();
					mDrawPoints.clear();
					return;
				}
				if(this.getPandaScene().getBackgroundLayer()!=null && this.getPandaScene().getBackgroundLayer().onSingleClick(event.getX(),event.getY())){
					mPoints.clear();
					mDrawPoints.clear();
					return;
				}
			}
				
		} else if (event.getAction()==ACTION_MOVE){
			DebugLog.LogD("ActionCallBack",event.getX()+","+event.getY());
			// onMoveEvent reads mPoints, so it has to run before the clear below.
			onMoveEvent();
		}

		// 手势识别结束，清除缓存的手势数据
		mPoints.clear();
		mDrawPoints.clear();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.cocos2d.layers.CCLayer#ccTouchesBegan(android.view.MotionEvent)
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if(isHandEnable()){
			OnTouchEvent(event);
		}
		return super.ccTouchesBegan(event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.cocos2d.layers.CCLayer#ccTouchesMoved(android.view.MotionEvent)
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if(isHandEnable()){
			OnTouchEvent(event);
		}
		return super.ccTouchesMoved(event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.cocos2d.layers.CCLayer#ccTouchesEnded(android.view.MotionEvent)
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if(isHandEnable()){
			// The star emitter stops on release before the gesture is classified.
			mParticleEmiss.setEmissionOpen(false);
			OnTouchEvent(event);
		}
		return super.ccTouchesEnded(event);
	}
	
	/**
	 * Returns true unconditionally, so all three touch callbacks forward to OnTouchEvent.
	 */
	public boolean isHandEnable(){
		return true;
	}

	public void particleMove(float x,float y){
		mParticleEmiss.setEmissionOpen(true);
		// The star emitter gets the GL point; trail particles get it relative to the window
		// centre, e.g. on an 800x480 window GL point (500,300) becomes (100,60).
		CGPoint point = org.cocos2d.nodes.CCDirector.sharedDirector().convertToGL(org.cocos2d.types.CGPoint.ccp(x, y));
		mParticleEmiss.setPosition(point);
		CGSize s = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
		point.x -= s.width/2;
		point.y -= s.height/2;
		// Nine trail particles are added per call.
		for(int i=1;i<10;i++){
			mParticlePath.addParticle(point, true,0.2f);
		}
	}
	
	public void removeAllparticle(){
		mParticlePath.upColor();
		mParticleEmiss.setEmissionOpen(false);
	}
	
	
	public void popText(int condition) {
		// condition is a string resource id resolved through the director's app context and shown
		// on the right popup.
		String speech = org.cocos2d.nodes.CCDirector.sharedDirector().theApp.getString(condition);
		this.popText(speech);
	}
	
	public void popText(String str){
		TextPopup popTexter = this.getTextPop(false);
		if(popTexter!=null){
			popTexter.popText(str, 131073);
			DebugLog.LogD("cocos2d","popText():"+str);
		}
	}
	
	public void popText(int str,int eft_type,boolean is_left){
		String speech = org.cocos2d.nodes.CCDirector.sharedDirector().theApp.getString(str);
		this.popText(speech,eft_type,is_left);
	}
	 
	public void popText(PlayItem item,int eft_type,boolean is_left){
		TextPopup popTexter = this.getTextPop(is_left);
		if(popTexter!=null){
			popTexter.popText(item,eft_type,false);
		}
	}
	
	/**
	 * The three-argument form passes bg as false.
	 */
	public void popText(PlayItem item,int eft_type,boolean is_left,boolean bg){
		TextPopup popTexter = this.getTextPop(is_left);
		if(popTexter!=null){
			popTexter.popText(item,eft_type,bg);
		}
	}
	
	public void popText(String str,int eft_type,boolean is_left){
		TextPopup popTexter = this.getTextPop(is_left);
		if(popTexter!=null){
			popTexter.popText(str, eft_type);
			DebugLog.LogD("cocos2d","popText(3p):"+str+"|"+eft_type);
		} 
		
	}
	
	public void popHide(){
		this.popHide(true);
		this.popHide(false);
	}
	
	public void popHide(boolean is_left){
		TextPopup popTexter = this.getTextPop(is_left);
		if(popTexter!=null){
			popTexter.popHide();
		}
	}
	
	public TextPopup getTextPop(boolean is_left){
		// Either popup is null until initCallBack has run, so callers null-check the result.
		return is_left?mLeftTextPop:mRightTextPop;
	}


	private void onMoveEvent() {

		// Packs mPoints into flat x,y pairs, truncating fractions; e.g. (10.7,20.2) and the
		// (-1,-1) marker give {10,20,-1,-1}, passed with length 4.
		int len = mPoints.size();
		short[] p = new short[len * 2];
		for (int i = 0; i < mPoints.size(); i++) {
			CGPoint point = mPoints.get(i);
			p[i * 2] = (short) point.x;
			p[i * 2 + 1] = (short) point.y;
		}
		
		removeAllparticle();

		if(getPandaScene() != null && getPandaScene().getPanda() != null){	
			getPandaScene().getPanda().onHandMove(p,p.length);
		}
	}
	

	
	/**
	 * 设置主场景的窗布遮幕渐隐渐现
	 * @param target 遮幕亮度后期变为指定值，0.0表示透明，1.0表示不透明。
	 * @param duration 遮幕颜色达到target的时间
	 */
	public void setSceneDarkness(float target,float duration){
		if(mCover!=null){
			mCover.setDarkness(target,duration);
		}
	}
	
	/**
	 * 取当前胖达场景
	 * @return
	 */
	public PandaScene getPandaScene(){
		// Returns null unless the director's f() result is a PandaScene, so every caller checks
		// it.
		if(org.cocos2d.nodes.CCDirector.sharedDirector().f() instanceof PandaScene){  
			PandaScene sc = (PandaScene) org.cocos2d.nodes.CCDirector.sharedDirector().f();
			return sc;
		}else{
			return null;
		}
	}

	


	private void OnTouchEvent(MotionEvent event)
	{
		DebugLog.LogD("ontouch","ontouch-listener");
		// After a DOWN outside touchRect mPoints stays empty, so the first move only records its
		// point and drawing starts on the next one.
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			if(!touchRect.contains((int)event.getX(),(int)event.getY())){
				return;
			}
			mPoints.add(org.cocos2d.types.CGPoint.ccp(event.getX(), event.getY()));
			mDrawPoints.add(org.cocos2d.types.CGPoint.ccp(event.getX(), event.getY()));
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if(!touchRect.contains((int)event.getX(),(int)event.getY())){
				return;
			}
			DebugLog.LogD("手势移动坐标",event.getX()+ ","+ event.getY());
			this.stopAllActions();
			CGPoint point = org.cocos2d.types.CGPoint.ccp(event.getX(), event.getY());
			if (mPoints.size() > 0) {

				if (mDrawPoints.size() > 0) {
					CGPoint lastPoint = mDrawPoints.get(mDrawPoints.size() - 1);
					// 两点间距离过大时直接加入该点,否则按固定间隔加入中间点
					if (abs(point, lastPoint) >= ScreenUtil.dpToPxFloat(234)) {
						mDrawPoints.add(point);
						particleMove(point.x,point.y);
					} else {
						while (abs(point, lastPoint) >= ScreenUtil.dpToPxFloat(MOV_INTERVAL)) {
							
							lastPoint = addStep(lastPoint, point);
							mDrawPoints.add(lastPoint);
							particleMove(lastPoint.x,lastPoint.y);
						}
					}
				} else {
					mDrawPoints.add(point);
					particleMove(point.x,point.y);
				}
			}
			// Every accepted move point is kept raw, drawn or not.
			mPoints.add(point);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			DebugLog.LogD("ontouch","ontouch-listener--3");
			// The marker is added only when the last point has positive x and y, so a gesture
			// ending on the top or left edge gets none.
			if (mPoints.size() > 0) {
				CGPoint lastPoint = mPoints.get(mPoints.size() - 1);
				if (lastPoint.x > 0 && lastPoint.y > 0){
					mPoints.add(org.cocos2d.types.CGPoint.ccp(-1, -1));
				}
			}
			int mPointSize = mPoints.size();
			// Up to 12 points is a click unless the first point and the one at size-2 (the last
			// real point when a marker was added) are over 40 px apart. E.g. 5 points from
			// (100,100) to (130,120) give 50, so it becomes a move.
			boolean isClick = mPointSize <= 12;
			if (isClick && mPointSize > 2) {
				float offset = abs(mPoints.get(0), mPoints.get(mPointSize - 2));
				isClick = offset > 40 ? false : true;
			}

			if (isClick) {
				mPoints.clear();
				mDrawPoints.clear();
				removeAllparticle();
				// dx runs from the previous single click, not from this DOWN; under 200 ms makes a
				// double click.
				long dx = System.currentTimeMillis() - lastDownTime;
			
				DebugLog.LogD("DoubleClick dx time = " + dx);
				if (dx < 200) {
					this.stopAllActions();
					// 双击动作处理.
					lastDownTime = 0;
					event.setAction(ACTION_DBCLICK);
					sendAction(event);
					
				} else {
					this.stopAllActions();
					lastDownTime = System.currentTimeMillis();
					event.setAction(TouchLayer.ACTION_CLICK);
					sendAction(event);
				}
			}else {
				this.stopAllActions();
				// The buffers are kept here so ActionCallBack can hand the path to the panda.
				event.setAction(ACTION_MOVE);
				sendAction(event);
			}
		}
	}

	public long getLastDownTime() {
		return lastDownTime;
	}

	// //////////////////////////////////////////
	// 求移动差值
	public float abs(CGPoint p1, CGPoint p2) {
		// Manhattan distance |dx| + |dy|, not Euclidean; e.g. (0,0) to (3,4) gives 7.
		return FileUtil.absFloat(p1.x - p2.x) + FileUtil.absFloat(p1.y- p2.y);
	}

	// 加大移动点,取固定间隔,便于处理
	public CGPoint addStep(CGPoint p1, CGPoint p2) {
		// Moves MOV_INTERVAL dp in Manhattan distance from p1 toward p2 by scaling the offset;
		// e.g. at 1 px per dp, p1 (0,0) and p2 (30,10) give factor 13/40 and the point
		// (9.75,3.25). It is only called while the distance is at least MOV_INTERVAL, so abs is
		// never zero.
		CGPoint point = org.cocos2d.types.CGPoint.ccp(p1.x, p1.y);
		point.x = p1.x + (p2.x - p1.x) * (ScreenUtil.dpToPxFloat(MOV_INTERVAL) / abs(p1, p2));
		point.y = p1.y + (p2.y - p1.y) * (ScreenUtil.dpToPxFloat(MOV_INTERVAL) / abs(p1, p2));
		return point;
	}


}
