/*
 * Holds one animation frame as a list of sprites, built either from a frame transform plus the
 * tile list or from a single image file. getSprites builds the sprites lazily on first use and
 * returns the same list after that.
 */
package com.iflytek.hipanda.game.flash;

import java.util.ArrayList;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGSize;

/**
 * class: FlashFrame <br>
 * 类描述: 关键帧信息
 */
public class FlashFrame extends CCSpriteFrame {
	/** 精灵sprite集合 */
	private ArrayList<CCSprite> mSprites = new ArrayList<CCSprite>();
	/** 关键帧切割图形信息集合 */
	private ArrayList<FlashShapeInfo> shapeInfos_ = null;
	/** 每一帧切割信息 */
	private FlashFrameTransform frameTransform_ = null;
	/** 关键帧索引 */
	private int id_ = 0;

	/**
	 * description: Flash关键帧初始化
	 * 
	 * @param id
	 *            关键帧索引
	 * @param frameTransform_
	 *            关键帧切割信息
	 * @param shapeInfos_
	 *            Flash切割信息集合
	 */
	public FlashFrame(int id, FlashFrameTransform frameTransform_,
			ArrayList<FlashShapeInfo> shapeInfos_) {
		this.id_ = id;
		this.frameTransform_ = frameTransform_;
		this.shapeInfos_ = shapeInfos_;
	}

	/**
	 * description: 加载单帧Flash动画
	 * 
	 * @param FlashFilePath
	 *            Flash文件路径
	 */
	public FlashFrame(String FlashFilePath) {
		loadSingleFrame(FlashFilePath);
		// -1 marks a frame loaded from a single image rather than from transforms.
		id_ = -1;
	}

	/**
	 * description: 根据平铺信息加载精灵集合
	 */
	public void loadFrameShap() {
		try {
			// Each shape id is a zero-based index into the tile list. An out-of-range id, or any
			// other exception, stops the loop and keeps the sprites built so far.
			final int shapesNum = frameTransform_.size();
			for (int index = 0; index < shapesNum; index++) {
				final FlashShapeTransform sshape = frameTransform_
						.getShapeTransform(index);
				final FlashShapeInfo shapeInfo = shapeInfos_.get(sshape.getId());
				if (shapeInfo != null) {
					final CCSprite sprite = new CCSprite(shapeInfo
							.getFilePath());
					sprite.setAnchorPoint(shapeInfo.anchor_);
					sprite.setPosition(sshape.getPosition());
					// Tiles at least as large as the base resolution use the per-axis factors, so
					// they stretch to fill the window; other tiles use the uniform Scale through
					// getXScale and getYScale.
					if (shapeInfo.isWholeScreen) {
						sprite.setScaleX(sshape.xscale_
								* FlashShapeInfo.Scale_x);
						sprite.setScaleY(sshape.yscale_
								* FlashShapeInfo.Scale_y);
					} else {
						sprite.setScaleX(sshape.getXScale());
						sprite.setScaleY(sshape.getYScale());
					}
					sprite.setOpacity((int) (sshape.alpha_));
					// Rotation is the mean of the x and y rotations, so 10 and 20 give 15.
					sprite.setRotation((sshape.getXRotate() + sshape
							.getYRotate()) * 0.5f);
					mSprites .add(sprite);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.LogD("loadFrameShap Exception");
		}
	}

	public void loadSingleFrame(String FlashFilePath) {

		// Removing the cached texture first forces the image to be reloaded from the path.
		CCTextureCache.sharedTextureCache().removeTexture(FlashFilePath);
		CCSprite sprite_ = new CCSprite(CCTextureCache.sharedTextureCache().addImage(FlashFilePath));
		final CGSize winSize = CCDirector.sharedDirector().winSize();
		sprite_.setPosition(winSize.width / 2, winSize.height / 2);
		sprite_.setScaleX(FlashShapeInfo.Scale);
		sprite_.setScaleY(FlashShapeInfo.Scale);
		mSprites.add(sprite_);
	}

	/**
	 * description: 获取精灵集合
	 * 
	 * @return 精灵sprite集合
	 */
	public ArrayList<CCSprite> getSprites() {
		// The build is retried only while the list is empty, so a partial build is kept as it is.
		if (mSprites.size() == 0) {
			loadFrameShap();
		}
		return mSprites;
	}

	/**
	 * description: 获取关键帧索引
	 * 
	 * @return 关键帧索引
	 */
	public int getFrameId() {
		return id_;
	}
}
