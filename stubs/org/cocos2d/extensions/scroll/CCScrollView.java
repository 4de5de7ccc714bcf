// Stand-in for the cocos2d-android extension CCScrollView: a touch-enabled layer of viewSize that holds its
// children in a container node; the container's size is the scroll view's content size and its position the
// content offset (setContentOffset; minContainerOffset = viewSize - contentSize, the furthest it can scroll).
// Dragging inside the view moves the content within [minContainerOffset, 0] along `direction`
// (0 horizontal, 1 vertical, 2 both). Clipping and bouncing only concern drawing and are kept as settings.
package org.cocos2d.extensions.scroll;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCScrollView extends CCLayer {
	public boolean bounces;
	public int direction = 2;

	private final CCNode container = new CCNode();
	private float viewWidth;
	private float viewHeight;
	private boolean clipToBounds;
	private boolean dragging;
	private float lastX;
	private float lastY;

	protected CCScrollView(CGSize viewSize) {
		setViewSize(viewSize);
		super.addChild(container, 0, -1);
		setIsTouchEnabled(true);
	}

	public static CCScrollView view(CGSize viewSize) {
		return new CCScrollView(viewSize);
	}

	public void setViewSize(CGSize size) {
		viewWidth = size.width;
		viewHeight = size.height;
	}

	public void setClipToBounds(boolean clip) {
		clipToBounds = clip;
	}

	@Override
	public void setContentSize(CGSize size) {
		if (container == null) {
			super.setContentSize(size);
		} else {
			container.setContentSize(size);
		}
	}

	@Override
	public CGSize getContentSize() {
		return container.getContentSize();
	}

	@Override
	public void addChild(CCNode child) {
		container.addChild(child);
	}

	@Override
	public void addChild(CCNode child, int z) {
		container.addChild(child, z);
	}

	@Override
	public void addChild(CCNode child, int z, int tag) {
		container.addChild(child, z, tag);
	}

	/**
	 * The animated flag is ignored in this stub, which moves the container to the offset at once;
	 * the library's scroll view, when animated is true, slides the content to the offset over a
	 * short animation instead.
	 */
	public void setContentOffset(org.cocos2d.types.CGPoint offset, boolean animated) {
		container.setPosition(offset.x, offset.y);
	}

	public org.cocos2d.types.CGPoint minContainerOffset() {
		CGSize size = container.getContentSize();
		return new org.cocos2d.types.CGPoint(viewWidth - size.width * container.getScaleX(),
				viewHeight - size.height * container.getScaleY());
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint local = toLocal(event);
		dragging = local != null && local.x >= 0 && local.y >= 0 && local.x < viewWidth && local.y < viewHeight
				&& shown();
		if (dragging) {
			lastX = local.x;
			lastY = local.y;
		}
		return dragging;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint local = toLocal(event);
		if (!dragging || local == null) {
			return false;
		}
		CGPoint offset = container.getPosition();
		org.cocos2d.types.CGPoint min = minContainerOffset();
		float x = direction == 1 ? offset.x : clamp(offset.x + local.x - lastX, Math.min(0, min.x), 0);
		float y = direction == 0 ? offset.y : clamp(offset.y + local.y - lastY, Math.min(0, min.y), 0);
		container.setPosition(x, y);
		lastX = local.x;
		lastY = local.y;
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean was = dragging;
		dragging = false;
		return was;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return ccTouchesEnded(event);
	}

	private CGPoint toLocal(MotionEvent event) {
		CGPoint gl = CCDirector.sharedDirector().convertToGL(org.cocos2d.types.CGPoint.ccp(event.getX(), event.getY()));
		return convertToNodeSpace(gl.x, gl.y);
	}

	private boolean shown() {
		for (CCNode n = this; n != null; n = n.getParent()) {
			if (!n.getVisible()) {
				return false;
			}
		}
		return true;
	}

	private static float clamp(float v, float min, float max) {
		return Math.max(min, Math.min(max, v));
	}
}
