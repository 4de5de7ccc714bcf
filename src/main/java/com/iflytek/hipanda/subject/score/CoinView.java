/*
 * Builds a cocos2d layer showing a coin icon followed by a number, then animates it and detaches
 * it. The constructor passes its first three arguments to the base layer and builds the children
 * at once. runCoinAction must then be called to play the scale and move sequence, whose last step
 * calls callbackOnEnd to remove the layer from its parent.
 */
package com.iflytek.hipanda.subject.score;

import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;

import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.ccColor4B;

public class CoinView extends CCViewLayer {
	/**
	 * Base duration in seconds: the move lasts half of it and the pause between the scale steps
	 * lasts a third.
	 */
	private static final float INTERVAL_TIME = 1F;
	public static String IMG_PATH_COIN = "buttons_img/coin.png";
	public static String IMG_PATH_NUM = "buttons_img/number.png";

	public org.cocos2d.types.CGPoint mStartPosition;
	public org.cocos2d.types.CGPoint mEndPosition;

	public CoinView(ccColor4B rect, float bearing, float pitch, boolean isPositive,
			int coins) {
		super(rect, bearing, pitch);
		mStartPosition = org.cocos2d.types.CGPoint.zero();
		mEndPosition = org.cocos2d.types.CGPoint.zero();
		initView(isPositive, coins);

	}

	private void initView(boolean isPositive, int coins) {
		final CCSprite spriteCoin = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(
				IMG_PATH_COIN, ScreenUtil.fixDensity(240)));
		spriteCoin.setAnchorPoint(0f, 0.5f);
		addChild(spriteCoin,0, 0.5f);
		// The atlas image is read as 30 by 43 pixel cells starting at character '0'; the text is
		// replaced below before the layer is shown.
		final CCLabelAtlas labelNum = CCLabelAtlas.label("0",IMG_PATH_NUM,30,43,'0');
		labelNum.setScale(ScreenUtil.density/1.6f);
		labelNum.setAnchorPoint(0, 0.5f);
		// The x argument is the coin sprite width as a fraction of the layer width, so the label
		// begins where the left-anchored coin ends.
		addChild(labelNum,
				spriteCoin.getContentSize().width / getWidth(), 0.5f);
		// Only the leading character depends on isPositive; the digits are coins as given.
		if (isPositive)
			labelNum.setString(":"
					+ Integer.toString(coins));
		else
			labelNum.setString(";"
					+ Integer.toString(coins));
	}

	public void runCoinAction(boolean isStart, org.cocos2d.types.CGPoint pos) {
		setScale(0f);
		// CCCallFuncND finds the callback by method name, so renaming callbackOnEnd or changing
		// its two-Object signature stops the layer from removing itself.
		org.cocos2d.actions.instant.CCCallFuncND callFunc = org.cocos2d.actions.instant.CCCallFuncND.action(this, "callbackOnEnd", null);

		if (isStart) {
			final CCScaleTo action0 = CCScaleTo.action(1.0f, 1.0f);
			final CCSpawn action1 = CCSpawn.actions(org.cocos2d.actions.interval.CCMoveTo.action(INTERVAL_TIME / 2, pos),
					CCScaleTo.action(0.5f, 0.0f));
			this.runAction(CCSequence.actions(action0,
					org.cocos2d.actions.interval.CCDelayTime.action(INTERVAL_TIME / 3), action1,callFunc));
		} else {
			final CCSpawn action1 = CCSpawn.actions(org.cocos2d.actions.interval.CCMoveTo.action(INTERVAL_TIME / 2, pos),
					CCScaleTo.action(0.5f, 1.0f));
			final CCScaleTo action0 = CCScaleTo.action(0.5f, 0f);
			this.runAction(CCSequence.actions(action1,
					org.cocos2d.actions.interval.CCDelayTime.action(INTERVAL_TIME / 3), action0,callFunc));
		}
	}

	public void callbackOnEnd(Object sender, Object data) {
		removeFromParentAndCleanup(true);
	}
}
