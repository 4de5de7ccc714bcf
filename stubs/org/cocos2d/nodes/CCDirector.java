// Stand-in for the cocos2d-android engine: CCDirector. The shared instance is sharedDirector(). Nothing is drawn;
// the director:
// - holds the Activity (static theApp, getActivity()), taken from the view given to attachInView(View);
// - runs one scene (runWithScene, replacing a running one; f() = running scene);
// - runs its loop on the main looper: while a scene runs and it is not paused, a Handler posts a tick every
//   animation interval (setAnimationInterval), which advances the timers and actions of running nodes by the
//   elapsed time;
// - onPause (pauses the loop, calls the scene's Pause()), onResume (scene's Resume(), loop again), isPaused,
//   end (the scene exits, the loop stops);
// - winSize/displaySize: the GL view's size once laid out, else the display's (never 0);
//   convertToGL (view y-down to GL y-up);
// - dispatches touches from CCGLSurfaceView (menus first, a menu that takes a touch keeps it to the end, then
//   the touch-enabled layers in the order they registered, stopping at the first that returns true) and key
//   events a(KeyEvent) (ACTION_UP to ccKeyUp of key-enabled layers until one returns true).
// setDeviceOrientation, setDisplayFPS and the old build's b(boolean) are accepted and ignored;
// the old build's GL handle CCDirector.b is never set (there is no GL).
package org.cocos2d.nodes;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	public static Activity theApp;
	public static GL10 b;

	private static CCDirector shared;

	private View glView;
	private double interval = 1.0 / 60;
	private boolean paused;
	private CCScene runningScene;
	private Handler handler;
	private long lastTick;
	private final LinkedHashSet<CCNode> scheduled = new LinkedHashSet<CCNode>();
	private final ArrayList<CCLayer> targetedTouch = new ArrayList<CCLayer>();
	private final ArrayList<CCLayer> standardTouch = new ArrayList<CCLayer>();
	private final ArrayList<CCLayer> keyHandlers = new ArrayList<CCLayer>();
	private CCLayer touchOwner;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			mainLoop();
		}
	};

	CCDirector() {
	}

	/** sharedDirector */
	public static CCDirector sharedDirector() {
		if (shared == null) {
			shared = new CCDirector();
		}
		return shared;
	}

	/** The current Activity. */
	public Activity getActivity() {
		return theApp;
	}

	static void setActivity(Activity activity) {
		theApp = activity;
	}

	// ---- set-up

	/** attachInView: the view that shows the scene and sends the touches; its Activity becomes the current one.
	 * A different view than the one attached before starts afresh (as after end()). */
	public boolean attachInView(View view) {
		if (glView != null && glView != view) {
			end();
		}
		glView = view;
		Context context = view.getContext();
		if (context instanceof Activity) {
			setActivity((Activity) context);
		}
		return true;
	}

	/** setDeviceOrientation: nothing to rotate. */
	public void setDeviceOrientation(int orientation) {
	}

	/** setAnimationInterval, in seconds. */
	public void setAnimationInterval(double seconds) {
		interval = seconds > 0 ? seconds : 1.0 / 60;
	}

	/** setDisplayFPS: nothing is drawn. */
	public void setDisplayFPS(boolean displayFps) {
	}

	/** A display option of the old build: nothing is drawn. */
	public void b(boolean value) {
	}

	// ---- scene

	/** runWithScene; a scene already running leaves (onExit, cleanup) first. */
	public void runWithScene(CCScene scene) {
		// The engine expects no running scene here and uses replaceScene to swap scenes at the
		// next frame. This stub replaces a running scene at once, and the old one exits before the
		// new one enters.
		CCScene old = runningScene;
		runningScene = scene;
		if (old != null && old != scene) {
			old.onExit();
			old.cleanup();
		}
		if (scene != null) {
			scene.onEnter();
		}
		startLoop();
	}

	/** The running scene. */
	public CCScene f() {
		return runningScene;
	}

	/** isPaused */
	public boolean isPaused() {
		return paused;
	}

	/** onPause */
	public void onPause() {
		if (!paused) {
			paused = true;
			stopLoop();
			if (runningScene != null) {
				runningScene.Pause();
			}
		}
	}

	/** onResume */
	public void onResume() {
		if (paused) {
			paused = false;
			if (runningScene != null) {
				runningScene.Resume();
			}
			startLoop();
		}
	}

	/** end: the running scene leaves, the loop stops, all handlers are dropped. */
	public void end() {
		stopLoop();
		CCScene scene = runningScene;
		if (scene != null) {
			scene.onExit();
			scene.cleanup();
		}
		runningScene = null;
		scheduled.clear();
		targetedTouch.clear();
		standardTouch.clear();
		keyHandlers.clear();
		touchOwner = null;
		glView = null;
		paused = false;
	}

	// ---- sizes and coordinates

	/** winSize */
	public CGSize winSize() {
		float w = 0;
		float h = 0;
		if (glView != null && glView.getWidth() > 0 && glView.getHeight() > 0) {
			w = glView.getWidth();
			h = glView.getHeight();
		} else {
			Resources res = theApp != null ? theApp.getResources() : Resources.getSystem();
			DisplayMetrics dm = res.getDisplayMetrics();
			w = dm.widthPixels;
			h = dm.heightPixels;
		}
		if (w <= 0 || h <= 0) {
			w = 480;
			h = 800;
		}
		return new CGSize(w, h);
	}

	/** displaySize (same as winSize: no scaling). */
	public CGSize displaySize() {
		return winSize();
	}

	/** convertToGL: a view point (y down) as a GL point (y up). */
	public CGPoint convertToGL(org.cocos2d.types.CGPoint viewPoint) {
		return new CGPoint(viewPoint.x, winSize().height - viewPoint.y);
	}

	// ---- loop

	void scheduleNode(CCNode node) {
		scheduled.add(node);
	}

	private Handler handler() {
		if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	private long intervalMillis() {
		return Math.max(1L, Math.round(interval * 1000));
	}

	private void startLoop() {
		if (runningScene != null && !paused) {
			lastTick = SystemClock.uptimeMillis();
			postTick();
		}
	}

	private void postTick() {
		Handler h = handler();
		h.removeCallbacks(tick);
		h.postDelayed(tick, intervalMillis());
	}

	private void stopLoop() {
		if (handler != null) {
			handler.removeCallbacks(tick);
		}
	}

	private void mainLoop() {
		if (runningScene == null || paused) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		float dt = Math.max(0, now - lastTick) / 1000f;
		lastTick = now;
		for (CCNode node : scheduled.toArray(new CCNode[0])) {
			if (!node.tick(dt)) {
				scheduled.remove(node);
			}
		}
		if (runningScene != null && !paused) {
			postTick();
		}
	}

	// ---- input

	/** Layers register here while they run with touches / keys enabled; menus take touches first. */
	public void addTouchHandler(CCLayer layer, boolean menu) {
		ArrayList<CCLayer> list = menu ? targetedTouch : standardTouch;
		if (!list.contains(layer)) {
			list.add(layer);
		}
	}

	public void removeTouchHandler(CCLayer layer) {
		targetedTouch.remove(layer);
		standardTouch.remove(layer);
		if (touchOwner == layer) {
			touchOwner = null;
		}
	}

	public void addKeyHandler(CCLayer layer) {
		if (!keyHandlers.contains(layer)) {
			keyHandlers.add(layer);
		}
	}

	public void removeKeyHandler(CCLayer layer) {
		keyHandlers.remove(layer);
	}

	/** Key dispatch: ACTION_UP goes to ccKeyUp of the key-enabled layers until one returns true. */
	public boolean a(KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_UP) {
			return false;
		}
		for (CCLayer layer : keyHandlers.toArray(new CCLayer[0])) {
			if (keyHandlers.contains(layer) && layer.ccKeyUp(event.getKeyCode(), event)) {
				return true;
			}
		}
		return false;
	}

	/** Touch dispatch, called by CCGLSurfaceView. */
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchOwner = null;
			for (CCLayer layer : targetedTouch.toArray(new CCLayer[0])) {
				if (targetedTouch.contains(layer) && layer.ccTouchesBegan(event)) {
					touchOwner = layer;
					return true;
				}
			}
		} else if (touchOwner != null) {
			CCLayer owner = touchOwner;
			if (action == MotionEvent.ACTION_MOVE) {
				owner.ccTouchesMoved(event);
			} else if (action == MotionEvent.ACTION_UP) {
				touchOwner = null;
				owner.ccTouchesEnded(event);
			} else if (action == MotionEvent.ACTION_CANCEL) {
				touchOwner = null;
				owner.ccTouchesCancelled(event);
			}
			return true;
		}
		for (CCLayer layer : standardTouch.toArray(new CCLayer[0])) {
			if (!standardTouch.contains(layer)) {
				continue;
			}
			boolean handled;
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				handled = layer.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				handled = layer.ccTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
				handled = layer.ccTouchesEnded(event);
				break;
			case MotionEvent.ACTION_CANCEL:
				handled = layer.ccTouchesCancelled(event);
				break;
			default:
				return true;
			}
			if (handled) {
				break;
			}
		}
		return true;
	}
}
