// Stand-in for the cocos2d-android engine: CCNode, the scene-graph node.
// Nothing is drawn. A node has children (kept in z-order, then insertion order), a parent, a tag, position,
// anchor point, content size, scale, rotation and visibility; onEnter/onExit run when it joins/leaves the running
// scene; it runs actions (runAction/stopAction/getAction by tag) and timers (schedule of an UpdateCallback or of
// a selector `void name(float dt)`), both advanced by the director's loop only while the node is running and
// not paused. pause()/resume() are the fork's names for pausing this node's timers and actions.
package org.cocos2d.nodes;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.utils.Selectors;

public class CCNode {
	private CCNode parent;
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private int tag = -1;
	private int zOrder;
	private float posX;
	private float posY;
	private float anchorX;
	private float anchorY;
	private float width;
	private float height;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private float rotation;
	private boolean visible = true;
	private boolean running;
	private boolean paused;
	/** false for layers and scenes: their anchor point does not shift their position. */
	protected boolean relativeAnchorPoint = true;

	private ArrayList<org.cocos2d.actions.base.CCAction> actions;
	private ArrayList<Timer> timers;

	private static final class Timer {
		final Object key;
		final UpdateCallback callback;
		final Method method;
		float interval;
		float elapsed = -1f;

		Timer(Object key, UpdateCallback callback, Method method, float interval) {
			this.key = key;
			this.callback = callback;
			this.method = method;
			this.interval = interval;
		}
	}

	public CCNode() {
	}

	// ---- tree

	public void addChild(CCNode child) {
		addChild(child, child.zOrder, child.tag);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(CCNode child, int z, int tag) {
		if (child == null) {
			throw new NullPointerException("child must not be null");
		}
		// A child that already has a parent is moved here, while the engine asserts that the child
		// has no parent.
		if (child.parent != null) {
			child.parent.removeChild(child, false);
		}
		child.tag = tag;
		child.zOrder = z;
		child.parent = this;
		int index = children.size();
		while (index > 0 && children.get(index - 1).zOrder > z) {
			index--;
		}
		children.add(index, child);
		if (running) {
			child.onEnter();
		}
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !children.contains(child)) {
			return;
		}
		if (running) {
			child.onExit();
		}
		if (cleanup) {
			child.cleanup();
		}
		child.parent = null;
		children.remove(child);
	}

	public void removeChildByTag(int tag, boolean cleanup) {
		removeChild(getChildByTag(tag), cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children)) {
			if (running) {
				child.onExit();
			}
			if (cleanup) {
				child.cleanup();
			}
			child.parent = null;
		}
		children.clear();
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null) {
			parent.removeChild(this, cleanup);
		}
	}

	/** The fork's shorthand for removeFromParentAndCleanup(true). */
	public void removeSelf() {
		removeFromParentAndCleanup(true);
	}

	/**
	 * A tag of -1 returns the first untagged child here, while the engine asserts against that
	 * invalid tag.
	 */
	public CCNode getChildByTag(int tag) {
		for (CCNode child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	/** The live child list, in z-order. */
	public List<CCNode> getChildren() {
		// This is never null here, while the engine returns null for a node that never had
		// children.
		return children;
	}

	public CCNode getParent() {
		return parent;
	}

	public int getTag() {
		return tag;
	}

	public int getZOrder() {
		return zOrder;
	}

	public boolean isRunning() {
		return running;
	}

	// ---- geometry

	public void setPosition(float x, float y) {
		posX = x;
		posY = y;
	}

	public void setPosition(org.cocos2d.types.CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return new CGPoint(posX, posY);
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setAnchorPoint(org.cocos2d.types.CGPoint p) {
		setAnchorPoint(p.x, p.y);
	}

	public CGSize getContentSize() {
		return new CGSize(width, height);
	}

	public void setContentSize(org.cocos2d.types.CGSize size) {
		width = size.width;
		height = size.height;
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	/** Degrees, clockwise. */
	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	/** A point in world (GL) coordinates expressed in this node's own coordinates, or null if a scale is 0. */
	public CGPoint convertToNodeSpace(float worldX, float worldY) {
		ArrayList<CCNode> chain = new ArrayList<CCNode>();
		for (CCNode n = this; n != null; n = n.parent) {
			chain.add(0, n);
		}
		float x = worldX;
		float y = worldY;
		for (CCNode n : chain) {
			float ax = n.anchorX * n.width;
			float ay = n.anchorY * n.height;
			float qx = x - n.posX - (n.relativeAnchorPoint ? 0 : ax);
			float qy = y - n.posY - (n.relativeAnchorPoint ? 0 : ay);
			double rad = Math.toRadians(n.rotation);
			float cos = (float) Math.cos(rad);
			float sin = (float) Math.sin(rad);
			float rx = cos * qx - sin * qy;
			float ry = sin * qx + cos * qy;
			if (n.scaleX == 0 || n.scaleY == 0) {
				return null;
			}
			x = rx / n.scaleX + ax;
			y = ry / n.scaleY + ay;
		}
		return new CGPoint(x, y);
	}

	// ---- actions

	public org.cocos2d.actions.base.CCAction runAction(org.cocos2d.actions.base.CCAction action) {
		if (actions == null) {
			actions = new ArrayList<org.cocos2d.actions.base.CCAction>();
		}
		actions.add(action);
		CCDirector.sharedDirector().scheduleNode(this);
		action.startWithTarget(this);
		return action;
	}

	public void stopAllActions() {
		if (actions != null) {
			actions.clear();
		}
	}

	public void stopAction(int tag) {
		org.cocos2d.actions.base.CCAction action = getAction(tag);
		if (action != null) {
			actions.remove(action);
		}
	}

	/** getActionByTag: the first running action with this tag, or null. */
	public org.cocos2d.actions.base.CCAction getAction(int tag) {
		if (actions != null) {
			for (org.cocos2d.actions.base.CCAction action : actions) {
				if (action.getTag() == tag) {
					return action;
				}
			}
		}
		return null;
	}

	// ---- timers

	public void schedule(UpdateCallback callback, float interval) {
		if (callback != null) {
			addTimer(callback, callback, null, interval);
		}
	}

	public void unschedule(UpdateCallback callback) {
		removeTimer(callback);
	}

	/** Calls this.selector(float dt) every interval seconds (every frame for 0). */
	public void schedule(String selector, float interval) {
		Method m = Selectors.find(this, selector, 1);
		if (m == null) {
			Log.e("cocos2d", "schedule: no method " + selector + "(float) on " + this);
			return;
		}
		addTimer(selector, null, m, interval);
	}

	public void unschedule(String selector) {
		removeTimer(selector);
	}

	private void addTimer(Object key, UpdateCallback callback, Method method, float interval) {
		if (timers == null) {
			timers = new ArrayList<Timer>();
		}
		for (Timer t : timers) {
			if (sameKey(t.key, key)) {
				t.interval = interval;
				return;
			}
		}
		timers.add(new Timer(key, callback, method, interval));
		CCDirector.sharedDirector().scheduleNode(this);
	}

	private void removeTimer(Object key) {
		if (timers != null && key != null) {
			for (Timer t : timers) {
				if (sameKey(t.key, key)) {
					timers.remove(t);
					return;
				}
			}
		}
	}

	private static boolean sameKey(Object a, Object b) {
		return a == b || (a instanceof String && a.equals(b));
	}

	/** One step of the director's loop; returns whether the node still has timers or actions. */
	boolean tick(float dt) {
		if (running && !paused) {
			if (timers != null && !timers.isEmpty()) {
				for (Timer t : timers.toArray(new Timer[0])) {
					if (!timers.contains(t)) {
						continue;
					}
					if (t.elapsed < 0) {
						t.elapsed = 0;
					} else {
						t.elapsed += dt;
					}
					if (t.elapsed >= t.interval) {
						float elapsed = t.elapsed;
						t.elapsed = 0;
						if (t.callback != null) {
							t.callback.update(elapsed);
						} else {
							Selectors.invoke(this, t.method, elapsed);
						}
					}
				}
			}
			if (actions != null && !actions.isEmpty()) {
				for (org.cocos2d.actions.base.CCAction action : actions.toArray(new org.cocos2d.actions.base.CCAction[0])) {
					if (!actions.contains(action)) {
						continue;
					}
					action.step(dt);
					if (action.isDone() && actions.remove(action)) {
						action.stop();
					}
				}
			}
		}
		return (timers != null && !timers.isEmpty()) || (actions != null && !actions.isEmpty());
	}

	// ---- life cycle

	public void onEnter() {
		for (CCNode child : new ArrayList<CCNode>(children)) {
			child.onEnter();
		}
		paused = false;
		running = true;
	}

	public void onExit() {
		running = false;
		for (CCNode child : new ArrayList<CCNode>(children)) {
			child.onExit();
		}
	}

	/** Pauses this node's timers and actions (fork name). */
	public void pause() {
		paused = true;
	}

	/** Resumes this node's timers and actions (fork name). */
	public void resume() {
		paused = false;
	}

	/** Stops all actions and timers of this node and its children. */
	public void cleanup() {
		stopAllActions();
		if (timers != null) {
			timers.clear();
		}
		for (CCNode child : new ArrayList<CCNode>(children)) {
			child.cleanup();
		}
	}

	/** Nothing is drawn by the stand-in. */
	public void draw(GL10 gl) {
	}
}
