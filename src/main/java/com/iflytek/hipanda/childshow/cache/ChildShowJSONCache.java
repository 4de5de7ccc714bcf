/*
 * In-memory form of the square home cache. toCache turns it into a ChildShowDTO by writing each
 * slot as a fastjson string, which is the reverse of ChildShowDTO.toJSONCache.
 */
package com.iflytek.hipanda.childshow.cache;

import com.alibaba.fastjson.JSON;
import com.iflytek.hipanda.pojo.RecommendDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存中的广场首页缓存：栏目列表，以及按栏目位置缓存的栏目数据
 * （0 横幅活动 List&lt;ActivityEntity&gt;，1 新星 List&lt;UserInfoEntity&gt;，其它 List&lt;FoundInfoEntity&gt;；未加载的为null）
 */
public class ChildShowJSONCache {

	private List<RecommendDTO> recommends;
	/**
	 * The list starts empty rather than null, so toCache can iterate over it unless setItemCache
	 * is later given null.
	 */
	private List<Object> itemCache = new ArrayList<Object>();

	public List<RecommendDTO> getRecommends() {
		return recommends;
	}

	public void setRecommends(List<RecommendDTO> recommends) {
		this.recommends = recommends;
	}

	public List<Object> getItemCache() {
		return itemCache;
	}

	public void setItemCache(List<Object> itemCache) {
		this.itemCache = itemCache;
	}

	/** 栏目数据，第0项为活动列表 */
	public List<Object> getActivityData() {
		// Both this method and getResultList return the same live list, so changes made through
		// either are seen by toCache.
		return itemCache;
	}

	/** 栏目数据，第0项为活动列表 */
	public List<Object> getResultList() {
		return itemCache;
	}

	/** 转换为可保存为JSON的缓存 */
	public ChildShowDTO toCache() {
		ChildShowDTO dto = new ChildShowDTO();
		dto.setRecommends(recommends);
		List<String> data = new ArrayList<String>();
		for (Object item : itemCache) {
			// Null slots stay null, which keeps each slot's position and so the type chosen when
			// it is read back.
			data.add(item == null ? null : JSON.toJSONString(item));
		}
		dto.setItemCache(data);
		return dto;
	}
}
