/*
 * One-shot init callback that builds the game layer's scene on its first tick. It removes itself,
 * adds the default background scaled by FlashShapeInfo and centred, and creates and activates a
 * MagicBall only when none exists yet. It then builds the cheat-input and animation-download menu
 * buttons and runs the layer's refresh and init steps in a fixed order before enabling key input.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.platform.main.component.SpriteUtil;
import com.iflytek.hipanda.platform.main.view.MagicBall;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCSprite;

/**
 * Init schedule.
 */
class GameInitSchedule implements UpdateCallback
{
	final GameModuleBackgroundLayer layer;

	GameInitSchedule(GameModuleBackgroundLayer obj)
	{
		layer = obj;
	}

	@Override
	public void update(float dt)
	{
		// Removes itself before any work, so the background and buttons are built only once even
		// though update is a repeating callback.
		layer.unschedule(layer.mInitSchedule);

		layer.mBackground = new CCSprite("skin/game/default.png");
		layer.mBackground.setScaleX(FlashShapeInfo.Scale_x);
		layer.mBackground.setScaleY(FlashShapeInfo.Scale_y);
		layer.mBackground.setAnchorPoint(0.5f, 0.5f);
		// Anchor 0.5/0.5 plus half the window size centres the background; on an 800x480 window it
		// lands at (400, 240).
		layer.mBackground.setPosition(layer.mWinsize.getWidth() / 2, layer.mWinsize.getHeight() / 2);
		layer.addChild(layer.mBackground);

		// The null check keeps an existing ball, so a second run does not add a duplicate child.
		if (layer.mMagicBall == null) {
			layer.mMagicBall = new MagicBall(null);
			layer.mMagicBall.activate();
			layer.addChild(layer.mMagicBall);
		}

		//秘籍输入按钮
		layer.mCheatsSprite = SpriteUtil.initMenuSprite(layer, layer.mAnimDownloadButtonSprite, "skin/game/",
				layer.mCheatsButtonImages, layer.mAnimDownloadButtonPos,
				"cheatsSpriteOnClick");

		// The handler is named by the string downloadSpriteOnClick, so renaming that layer method
		// means changing this string as well.
		layer.mAnimDownloadButtonSprite = SpriteUtil.initMenuSprite(layer, layer.mAnimDownloadButtonSprite, "skin/game/",
				layer.mAnimDownloadButtonImages, layer.mAnimDownloadButtonPos,
				"downloadSpriteOnClick");

		layer.refreshSprites();

		layer.initHome();

		layer.initMagicband();

		layer.initSpeechView();

        layer.initMagicBall();

		// Keys are enabled last, after every element and init step has run.
		layer.setIsKeyEnabled(true);
	}
}
