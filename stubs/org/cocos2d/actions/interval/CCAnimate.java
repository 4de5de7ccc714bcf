// Stand-in for the cocos2d-android engine: CCAnimate: shows the animation's frames one after another, evenly over
// the duration, on a CCSprite target (setDisplayFrame when isFrameDisplayed is false); with restore, the frame
// shown before is put back when it ends.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCIntervalAction {
	private final org.cocos2d.nodes.CCAnimation animation;
	private final boolean restore;
	private CCSpriteFrame original;

	protected CCAnimate(float duration, org.cocos2d.nodes.CCAnimation animation, boolean restore) {
		super(duration);
		this.animation = animation;
		this.restore = restore;
	}

	public static CCAnimate action(float duration, org.cocos2d.nodes.CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(duration, animation, restoreOriginalFrame);
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode target) {
		super.startWithTarget(target);
		original = target instanceof CCSprite ? ((CCSprite) target).displayedFrame() : null;
	}

	@Override
	public void update(float t) {
		List<CCSpriteFrame> frames = animation.getFrames();
		if (frames.isEmpty() || !(target instanceof CCSprite)) {
			return;
		}
		int index = Math.min(frames.size() - 1, (int) (t * frames.size()));
		CCSpriteFrame frame = frames.get(index);
		CCSprite sprite = (CCSprite) target;
		if (!sprite.isFrameDisplayed(frame)) {
			sprite.setDisplayFrame(frame);
		}
	}

	@Override
	public void stop() {
		if (restore && original != null && target instanceof CCSprite) {
			((CCSprite) target).setDisplayFrame(original);
		}
		super.stop();
	}
}
