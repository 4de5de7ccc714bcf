package com.iflytek.hipanda.game.flash;

import java.io.Serializable;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

/**
 * class: FlashShapeTransform <br>
 * 类描述: 关键帧透明度旋转平移
 */
public class FlashShapeTransform implements Serializable {
	/**
	 * Must stay fixed, or existing animation files no longer deserialize.
	 */
	private static final long serialVersionUID = 3529502485735622674L;

	public float alpha_ = 0.0f;

	public float xscale_ = 0.0f;

	public float yscale_ = 0.0f;

	public float xrotate_ = 0.0f;

	public float yrotate_ = 0.0f;

	public float xposition_ = 0.0f;

	public float yposition_ = 0.0f;

	public float xRect_ = 0.0f;

	public float yRect_ = 0.0f;

	public float width_ = 0.0f;

	public float height_ = 0.0f;

	public int id_ = 0;
	/**
	 * description: 平铺图单元变换初始化
	 * @param id 平铺图序号（从1开始）
	 * @param xposition 第id个位图经过x方向缩放后的x坐标
	 * @param yposition 第id个位图经过y方向缩放后的y坐标
	 * @param xscale 第id个位图经过缩放后的宽
	 * @param yscale 第id个位图经过缩放后的高
	 * @param xrotate 第id个位图经过x方向缩放后的旋转角度
	 * @param yrotate 第id个位图经过y方向缩放后的旋转角度
	 * @param alpha 第id个位图经过缩放后的透明度
	 */
	public FlashShapeTransform(int id, float xposition, float yposition,
			float xscale, float yscale, float xrotate, float yrotate,
			float alpha) {
		// Ids in files start at 1; they are stored zero-based to index the shape list.
		id_ = id - 1;
		alpha_ = 255 * alpha;
		xscale_ = xscale;
		yscale_ = yscale;

		xposition_ = xposition;
		yposition_ = yposition;

		xrotate_ = xrotate;
		yrotate_ = yrotate;
	}
	/**
	 * description: 获取平铺图索引
	 * @return 平铺图索引
	 */
	public int getId() {
		return id_;
	}
	/**
	 * description: 获取位置
	 * @return 位置
	 */
	public CGPoint getPosition() {
		final CGPoint ret = CGPoint.ccp(xposition_, yposition_);
		// Scales base-resolution coordinates uniformly and shifts them to centre on screen, then
		// converts from a top-left origin to GL's bottom-left. With Scale 1.5 and Translation_X 0,
		// x 100 becomes 150.
		ret.x = (float) (ret.x * FlashShapeInfo.Scale * 1.0 + FlashShapeInfo.Translation_X);
		ret.y = (float) (ret.y * FlashShapeInfo.Scale * 1.0 + FlashShapeInfo.Translation_Y);
		return CCDirector.sharedDirector().convertToGL(ret);
	}
	/**
	 * description: 获取缩放后的xscale
	 * @return 缩放后的xscale
	 */
	public float getXScale() {
		// Uses the uniform scale, so the shape keeps its aspect ratio on any window.
		return xscale_ * FlashShapeInfo.Scale;
	}
	/**
	 * description: 获取缩放后的yscale
	 * @return 缩放后的yscale
	 */
	public float getYScale() {
		return yscale_ * FlashShapeInfo.Scale;
	}
	
	public float getXRotate() {
		return xrotate_;
	}

	public float getYRotate() {
		return yrotate_;
	}
}
