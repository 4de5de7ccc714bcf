/*
 * In-memory home recommendation cache that holds parsed section data by index. toCache turns each
 * slot into a JSON string for storage.
 */
package com.iflytek.hipanda.pojo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存中的首页推荐缓存：栏目列表，以及按栏目位置缓存的栏目数据（List&lt;...DTO&gt;，未加载的为null）
 */
public class RecommendJSONCache {

	private List<RecommendDTO> recommendDTOList;
	/**
	 * Starts empty rather than null, so toCache can iterate it at once. After setCacheData(null),
	 * toCache would throw.
	 */
	private List<Object> cacheData = new ArrayList<Object>();

	public List<RecommendDTO> getRecommendDTOList() {
		return recommendDTOList;
	}

	public void setRecommendDTOList(List<RecommendDTO> recommendDTOList) {
		this.recommendDTOList = recommendDTOList;
	}

	public List<Object> getCacheData() {
		return cacheData;
	}

	public void setCacheData(List<Object> cacheData) {
		this.cacheData = cacheData;
	}

	/** 转换为可保存为JSON的缓存 */
	public RecommendCache toCache() {
		RecommendCache cache = new RecommendCache();
		cache.setRecommendDTOList(recommendDTOList);
		List<String> data = new ArrayList<String>();
		for (Object item : cacheData) {
			// Null slots stay null, which keeps the indices aligned with recommendDTOList so
			// toJSONCache can pair them up again.
			data.add(item == null ? null : JSON.toJSONString(item));
		}
		cache.setCacheData(data);
		return cache;
	}
}
