package com.iflytek.hipanda.game.flash;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * class: FlashFrameTransform <br>
 * 类描述: 关键帧碎屏扭曲
 */
public class FlashFrameTransform implements Serializable {
	/**
	 * Must stay fixed, or existing animation files no longer deserialize.
	 */
	private static final long serialVersionUID = -6402319473596145719L;
	/** 关键帧碎屏集合 */
	private ArrayList<FlashShapeTransform> ShapTransforms_ = null;

	public FlashFrameTransform() {
		ShapTransforms_ = new ArrayList<FlashShapeTransform>();
	}
	/**
	 * description: 向每帧中添加碎屏
	 * @param sshape ：碎屏信息
	 */
	public void addShapeTransform(final FlashShapeTransform sshape) {
		ShapTransforms_.add(sshape);
	}
	/**
	 * description: 获取第index个碎屏
	 * @param index ：碎屏索引
	 */
	public FlashShapeTransform getShapeTransform(int index) {
		return ShapTransforms_.get(index);
	}
	/**
	 * description: 设置该关键帧下所有碎屏
	 * @param sshapes 碎屏集合
	 */
	public void setShapeTransforms(final ArrayList<FlashShapeTransform> sshapes) {
		// Keeps the given list itself, so later changes to it show here.
		ShapTransforms_ = sshapes;
	}
	/**
	 * description: 获取该关键帧下所有碎屏
	 * @return 碎屏集合
	 */
	public ArrayList<FlashShapeTransform> getShapeTransforms() {
		return ShapTransforms_;
	}
	/**
	 * description: 返回该帧中碎屏的个数
	 */
	public int size() {
		return ShapTransforms_.size();
	}
	/**
	 * description: 清空碎屏集合
	 */
	public void clear() {
		ShapTransforms_.clear();
	}

	@Override
	public FlashFrameTransform clone() {
		final FlashFrameTransform clonethis = new FlashFrameTransform();

		// Shallow copy: the list is new, but the shape transforms are shared.
		clonethis.setShapeTransforms((ArrayList<FlashShapeTransform>) getShapeTransforms()
				.clone());
		return clonethis;
	}
}
