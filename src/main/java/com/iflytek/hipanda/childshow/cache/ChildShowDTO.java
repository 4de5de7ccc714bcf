/*
 * Persistable form of the square home cache: the section list plus one JSON string per section
 * slot. toJSONCache rebuilds the in-memory ChildShowJSONCache by parsing each slot with fastjson.
 * The element type for each slot is chosen from the slot's position.
 */
package com.iflytek.hipanda.childshow.cache;

import com.alibaba.fastjson.JSON;
import com.iflytek.hipanda.childshow.model.ActivityEntity;
import com.iflytek.hipanda.childshow.model.FoundInfoEntity;
import com.iflytek.hipanda.childshow.model.UserInfoEntity;
import com.iflytek.hipanda.pojo.RecommendDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存在本地的广场首页缓存（JSON形式）：栏目列表，以及按栏目位置保存的栏目数据JSON
 */
public class ChildShowDTO {

	private List<RecommendDTO> recommends;
	private List<String> itemCache;

	public List<RecommendDTO> getRecommends() {
		return recommends;
	}

	public void setRecommends(List<RecommendDTO> recommends) {
		this.recommends = recommends;
	}

	public List<String> getItemCache() {
		return itemCache;
	}

	public void setItemCache(List<String> itemCache) {
		this.itemCache = itemCache;
	}

	/** 还原为内存中的广场缓存 */
	public ChildShowJSONCache toJSONCache() {
		ChildShowJSONCache cache = new ChildShowJSONCache();
		cache.setRecommends(recommends);
		List<Object> data = new ArrayList<Object>();
		// A null itemCache yields an empty data list, not a null one.
		if (itemCache != null) {
			for (int i = 0; i < itemCache.size(); i++) {
				String json = itemCache.get(i);
				Object item = null;
				if (json != null) {
					// Slot 0 is parsed as ActivityEntity, slot 1 as UserInfoEntity, and every slot
					// from 2 up as FoundInfoEntity. For example, four strings yield activity,
					// user, found and found lists.
					if (i == 0) {
						item = JSON.parseArray(json, ActivityEntity.class);
					} else if (i == 1) {
						item = JSON.parseArray(json, UserInfoEntity.class);
					} else {
						item = JSON.parseArray(json, FoundInfoEntity.class);
					}
				}
				// Null slots are added as null so that later slots keep their index and therefore
				// their type.
				data.add(item);
			}
		}
		cache.setItemCache(data);
		return cache;
	}
}
