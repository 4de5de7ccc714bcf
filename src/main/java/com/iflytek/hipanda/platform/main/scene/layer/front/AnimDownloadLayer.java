/*
 * Full-screen front layer for downloading an animation resource package. The download state is
 * kept in GameModuleBackgroundLayer.mDownloadFlag. updateDownloadView reads that flag and shows
 * one of the overlapping parts: the download button, the progress bar with its digits, or the
 * finish button. startDownloading prepares the target folder, sets the flag to 1 and asks the game
 * background layer to run the download thread. While this layer is shown it plays an entry tip,
 * consumes clicks and blocks panda gestures and head taps, which it restores on exit.
 */
package com.iflytek.hipanda.platform.main.scene.layer.front;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.platform.common.control.PlayController;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.PrefsUtil;
import com.iflytek.hipanda.platform.common.util.io.EventTracker;
import com.iflytek.hipanda.platform.common.util.io.FileUtil;
import com.iflytek.hipanda.platform.main.component.SpriteUtil;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.BackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.FrontLayer;
import com.iflytek.hipanda.platform.main.scene.layer.background.GameModuleBackgroundLayer;

import java.io.File;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class AnimDownloadLayer extends FrontLayer {
	private CCSprite mBackground;

	CCMenu mAnimDownloadButtonSprite;
	/**
	 * The download button, progress background, progress bar, progress digits and finish button
	 * all use this position. They sit at the same spot, and visibility alone decides which one
	 * shows.
	 */
	SpriteUtil.SpritePosition mAnimDownloadButtonPos = new SpriteUtil.SpritePosition(
			0.5f, 0.88f, 0.5f, 0.5f);
	String mAnimDownloadButtonImages[] = new String[] { "anim_btn.png",
			"anim_btn_p.png" };

	CCMenu mAnimDownloadFinishSprite;
	String mAnimDownloadFinishImages[] = new String[] {
			"anim_progress_finish.png", "anim_progress_finish_p.png" };

	CCProgressTimer mLoadTimer;
	private CCSprite mLoadBg;

	CCMenuItemLabel mLoadProgressShow;
	/**
	 * This button and the finish button are both tied to returnSpriteOnClick by name in the
	 * constructor.
	 */
	CCMenu mAnimDownloadReturnSprite;
	SpriteUtil.SpritePosition mAnimDownloadReturnPos = new SpriteUtil.SpritePosition(
			0.02f, 0.015f, 0, 1);
	String mAnimDownloadReturnImages[] = new String[] { "back.png", "back_p.png" };

	private static final String SKIN_FOLDER = "skin/game/";

	CCLabel mMessageLabel;
	SpriteUtil.SpritePosition mMessagePos = new SpriteUtil.SpritePosition(0.5f,
			0.96f, 0.5f, 0.5f);
	CGSize mWinsize;

	/**
	 * The package is saved as DOWNLOAD_ANIM_PACKAGE_NAME inside this folder, under the root of
	 * external storage.
	 */
	public static final String DOWNLOAD_FOLDER_NAME = "PandaAudio/Download";
	public static final String DOWNLOAD_ANIM_PACKAGE_NAME = "AnimPackage4.0";
	PlayController mLoacalplayer;

	public AnimDownloadLayer() {
		mWinsize = CCDirector.sharedDirector().winSize();

		mBackground = new CCSprite(SKIN_FOLDER + "anim_bg.png");
		mBackground.setScaleX(FlashShapeInfo.Scale_x);
		mBackground.setScaleY(FlashShapeInfo.Scale_y);
		mBackground.setAnchorPoint(0.5f, 0.5f);
		mBackground.setPosition(mWinsize.getWidth() / 2, mWinsize.getHeight() / 2);
		addChild(mBackground);

		mAnimDownloadReturnSprite = SpriteUtil.initMenuSprite(this,
				mAnimDownloadReturnSprite, SKIN_FOLDER,
				mAnimDownloadReturnImages, mAnimDownloadReturnPos,
				"returnSpriteOnClick");
		mAnimDownloadButtonSprite = SpriteUtil.initMenuSprite(this,
				mAnimDownloadButtonSprite, SKIN_FOLDER,
				mAnimDownloadButtonImages, mAnimDownloadButtonPos,
				"downloadSpriteOnClick");
		mLoadBg = SpriteUtil.initSprite(this, mLoadBg, SKIN_FOLDER,
				"anim_progress_empty.png", mAnimDownloadButtonPos);
		// The progress parts start hidden, and updateDownloadView at the end of the constructor
		// decides what actually shows.
		mLoadBg.setVisible(false);
		mLoadTimer = SpriteUtil.initSprite(this, mLoadTimer, SKIN_FOLDER,
				"anim_progress_full.png", mAnimDownloadButtonPos);
		mLoadTimer.setType(2);
		mLoadTimer.setPercentage(0);
		mLoadTimer.setVisible(false);
		// Digit atlas with 20x32 glyphs that starts at '0'. The initial text "0:" uses ':', the
		// character after '9', which maps to the eleventh cell of the image.
		CCLabelAtlas progressImage = CCLabelAtlas.label("0123456789",
				"skin/game/progress_images.png", 20, 32, '0');
		mLoadProgressShow = CCMenuItemLabel.item(progressImage, this, null);
		mLoadProgressShow.setScaleX(FlashShapeInfo.Scale_x);
		mLoadProgressShow.setScaleY(FlashShapeInfo.Scale_y);
		SpriteUtil.setPositionOfSprite(mLoadProgressShow, mAnimDownloadButtonPos);
		mLoadProgressShow.setString("0:");
		addChild(mLoadProgressShow);
		mLoadProgressShow.setVisible(false);
		mAnimDownloadFinishSprite = SpriteUtil.initMenuSprite(this,
				mAnimDownloadFinishSprite, SKIN_FOLDER,
				mAnimDownloadFinishImages, mAnimDownloadButtonPos,
				"returnSpriteOnClick");
		mAnimDownloadFinishSprite.setVisible(false);
		mMessageLabel = SpriteUtil.initSprite(this, mMessageLabel, " ", 18,
				mMessagePos);
		mMessageLabel.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));

		// Matches the view to the background layer's current flag, so reopening this layer during
		// a download shows progress instead of the button.
		updateDownloadView();
	}

	/**
	 * Used by both the return button and the finish button. After removing this layer, it
	 * refreshes the game background's sprites when that layer is the current background.
	 */
	public void returnSpriteOnClick(Object screenClick, Object menuItem) {
		PandaScene.getInstance().removeFrontLayer();
		if (PandaScene.getInstance().getBackgroundLayer() != null
				&& PandaScene.getInstance().getBackgroundLayer() instanceof GameModuleBackgroundLayer) {
			((GameModuleBackgroundLayer) PandaScene.getInstance()
					.getBackgroundLayer()).refreshSprites();
		}
	}

	public void downloadSpriteOnClick(Object screenClick, Object menuItem) {
		// 下载新版本动画资源
		EventTracker.trackEventById(R.string.umid_clk_Play_AnimationResources_Download);
		startDownloading();
	}

	/**
	 * Without external storage, only an error message is shown. Otherwise the folder is created if
	 * it is missing. The download starts only when the background is a GameModuleBackgroundLayer;
	 * with any other background the call ends after creating the folder.
	 */
	public void startDownloading() {
		if (!FileUtil.isExternalStorageMounted()) {
			mMessageLabel.setString("不存在扩展SD卡,不能进行下载!");
		} else {
			String folderPath = Environment.getExternalStorageDirectory()
					.getPath()
					+ File.separator + DOWNLOAD_FOLDER_NAME;
			File file = new File(folderPath);
			if (!file.exists() || !file.isDirectory()) {
				file.mkdirs();
			}
			BackgroundLayer backgroundLayer = PandaScene.getInstance()
					.getBackgroundLayer();
			if (backgroundLayer instanceof GameModuleBackgroundLayer) {
				// Clears the saved finish flag and sets the state to 1 before refreshing, so the
				// view switches to the progress bar before the thread begins.
				PrefsUtil.putBoolean(CCDirector.sharedDirector().theApp,
						"gesture_download_finish_flag", false);
				((GameModuleBackgroundLayer) backgroundLayer).mDownloadFlag = 1;
				updateDownloadView();
				mMessageLabel.setString("正在准备下载...");
				((GameModuleBackgroundLayer) backgroundLayer)
						.startDownloadThread(
								"http://downloads.example/animpackage/anim4.0.zip",
								folderPath + File.separator
										+ DOWNLOAD_ANIM_PACKAGE_NAME);
			}
		}
	}

	public UpdateCallback updateTipSystem = new RefreshCallback(this);

	/**
	 * Bound to the main looper, so its messages are handled on the main thread whichever thread
	 * sends them.
	 */
	public final Handler handler = new DownloadStatusHandler(this, Looper.getMainLooper());

	@Override
	public boolean onSingleClick(float xMoved, float yMoved) {
		return true;
	}

	@Override
	public void onEnter() {
		PandaScene.getInstance().getPanda().setGestureEnable(false);
		PandaScene.getInstance().getPanda().setHeadClickable(false);
		// A new controller is made on each enter and stopped in onExit.
		mLoacalplayer = new PlayController(CCDirector.sharedDirector().theApp);
		PlayItem item = new PlayItem("3", "",
				"sounds/enter_anim_down_tip.mp3");
		mLoacalplayer.play(item, null, true);
		super.onEnter();
	}

	@Override
	public void onExit() {
		if (mLoacalplayer != null) {
			mLoacalplayer.stop();
		}
		PandaScene.getInstance().getPanda().setGestureEnable(true);
		PandaScene.getInstance().getPanda().setHeadClickable(true);
		super.onExit();
	}

	@Override
	public boolean isBusy() {
		return true;
	}

	final void updateDownloadView() {
		// Stays -1 when the background is not a GameModuleBackgroundLayer. No case matches -1, so
		// visibility is left as it was.
		int flag = -1;
		BackgroundLayer backgroundLayer = PandaScene.getInstance()
				.getBackgroundLayer();
		if (backgroundLayer instanceof GameModuleBackgroundLayer) {
			flag = ((GameModuleBackgroundLayer) backgroundLayer).mDownloadFlag;
		}
		// 0/5: waiting or failed, 1/3/4: downloading, 2: finished
		switch (flag) {
		case 5:
		case 0:
			mAnimDownloadButtonSprite.setVisible(true);
			mLoadTimer.setVisible(false);
			mLoadBg.setVisible(false);
			mLoadProgressShow.setVisible(false);
			mAnimDownloadFinishSprite.setVisible(false);
			// Only state 5 shows the error text, and state 0 keeps whatever message is already
			// showing.
			if (flag == 5) {
				mMessageLabel.setString("下载出错!请稍后重试");
			}
			break;
		case 1:
		case 3:
		case 4:
			mAnimDownloadButtonSprite.setVisible(false);
			mLoadTimer.setVisible(true);
			mLoadBg.setVisible(true);
			mLoadProgressShow.setVisible(true);
			mAnimDownloadFinishSprite.setVisible(false);
			// State 4 fills the bar to 100 percent, while states 1 and 3 leave the percentage
			// unchanged.
			if (flag == 4) {
				mLoadTimer.setPercentage(100);
			}
			break;
		case 2:
			mAnimDownloadButtonSprite.setVisible(false);
			mLoadTimer.setVisible(false);
			mLoadBg.setVisible(false);
			mLoadProgressShow.setVisible(false);
			mAnimDownloadFinishSprite.setVisible(true);
			break;
		}
	}
}
