/*
 * Serializable description of one home section. Its ModelType decides how
 * RecommendCache.toJSONCache parses that section's cached data.
 */
package com.iflytek.hipanda.pojo;

import java.io.Serializable;

/**
 * 首页推荐的一个栏目。ModelType：-2 横幅，-1 每日加油站，1 专家推荐，2 最近更新专辑，3 热播榜，
 * 4 付费专辑，5 卡通，6 优选专辑，7 英文，8 中文；ImgWidth 为一行显示的个数，ImgHeight 为图片宽度
 */
public class RecommendDTO implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized sections be read back as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -1785466213017398412L;

	private String Title;
	/**
	 * A value outside the types that RecommendCache maps leaves the section's cached data null
	 * after a reload.
	 */
	private int ModelType;
	private int CategoryId;
	private int ItemCount;
	private int ImgWidth;
	private int ImgHeight;
	private String MoreBtn;
	private String Color;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public int getModelType() {
		return ModelType;
	}

	public void setModelType(int modelType) {
		this.ModelType = modelType;
	}

	public int getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(int categoryId) {
		this.CategoryId = categoryId;
	}

	public int getItemCount() {
		return ItemCount;
	}

	public void setItemCount(int itemCount) {
		this.ItemCount = itemCount;
	}

	public int getImgWidth() {
		return ImgWidth;
	}

	public void setImgWidth(int imgWidth) {
		this.ImgWidth = imgWidth;
	}

	public int getImgHeight() {
		return ImgHeight;
	}

	public void setImgHeight(int imgHeight) {
		this.ImgHeight = imgHeight;
	}

	public String getMoreBtn() {
		return MoreBtn;
	}

	public void setMoreBtn(String moreBtn) {
		this.MoreBtn = moreBtn;
	}

	public String getColor() {
		return Color;
	}

	public void setColor(String color) {
		this.Color = color;
	}
}
