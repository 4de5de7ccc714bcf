/*
 * Describes one tile image and its rectangle, and holds static screen-fitting factors that are
 * computed from the window size against a 480x800 base.
 */
package com.iflytek.hipanda.game.flash;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * class: FlashShapeInfo <br>
 * 类描述: Flash平铺图单元碎屏信息
 */
public class FlashShapeInfo {
	
	public static float Scale = 1.0f;

	public static float Scale_x = 1.0f;

	public static float Scale_y = 1.0f;

	public static float Translation_X = 0f;

	public static float Translation_Y = 0f;

	/** 缩放计算所用的基准宽度 */
	public static float Resolution_Width = 480;

	/** 缩放计算所用的基准高度 */
	public static float Resolution_Height = 800;
	
	public String path_ = "";
	public float xRect_ = 0.0f;
	public float yRect_ = 0.0f;
	public float width_ = 0.0f;
	public float height_ = 0.0f;
	public CGPoint anchor_ = CGPoint.ccp(0.5f, 0.5f);
	public boolean isWholeScreen = false;
	static {
		// Runs once on class load, so the CCDirector window size must be known before this class
		// is first used; a later size change needs an explicit initShapeInfo call.
		initShapeInfo();
	}
	public FlashShapeInfo(String path, float xRect, float yRect, float width,
			float height) {
		path_ = path;
		xRect_ = xRect;
		yRect_ = yRect;
		width_ = width;
		height_ = height;
		isWholeScreen = false;
		// The anchor is (-x/width, y/height + 1), so x -50, y -100, width 100 and height 200 give
		// (0.5, 0.5).
		anchor_ = CGPoint.ccp((float) (xRect_ / width_ * -1.0f),
				(float) (yRect_ / height_ + 1.0f));
		// Only a tile at least 480 wide and 800 high counts as whole-screen.
		if (width_ >= Resolution_Width && height_ >= Resolution_Height) {
			isWholeScreen = true;
		}
	}
	/**
	 * description: 获取碎屏路径
	 * @return 碎屏路径
	 */
	public String getFilePath() {
		return path_;
	}

	public CGPoint getAnPoint() {
		return CGPoint.ccp((float) (xRect_ / width_ * -1.0f),
				(float) (yRect_ / height_ + 1.0f));
	}
	
	/**
	 * description: 初始化FlashShapeInfo对象
	 */
	public static void initShapeInfo() {
		final CGSize winSize = CCDirector.sharedDirector().winSize() ;
		Scale_x = (float) (winSize.width * 1.0 / Resolution_Width);
		Scale_y = (float) (winSize.height * 1.0 / Resolution_Height);

		// The smaller factor keeps the base layout inside the window: a 720x1280 window gives
		// Scale_x 1.5, Scale_y 1.6 and Scale 1.5.
		Scale = Scale_x > Scale_y ? Scale_y : Scale_x;
		// These offsets center the scaled base area; for 720x1280, Translation_X = 360 - 240*1.5 =
		// 0 and Translation_Y = 640 - 400*1.5 = 40.
		Translation_X = winSize.width / 2 - (float) (Resolution_Width * 0.5 * Scale);
		Translation_Y = winSize.height / 2 - (float) (Resolution_Height * 0.5 * Scale);
	}
}
