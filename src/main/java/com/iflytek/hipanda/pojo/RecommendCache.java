/*
 * JSON-storable form of the home recommendations: the section list plus one JSON string per
 * section, matched by index. toJSONCache parses each string back into the list type that the
 * section's ModelType selects. RecommendJSONCache.toCache does the reverse.
 */
package com.iflytek.hipanda.pojo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存在本地的首页推荐缓存（JSON形式）：栏目列表，以及按栏目位置保存的栏目数据JSON
 */
public class RecommendCache {

	private List<RecommendDTO> recommendDTOList;
	private List<String> cacheData;

	public List<RecommendDTO> getRecommendDTOList() {
		return recommendDTOList;
	}

	public void setRecommendDTOList(List<RecommendDTO> recommendDTOList) {
		this.recommendDTOList = recommendDTOList;
	}

	public List<String> getCacheData() {
		return cacheData;
	}

	public void setCacheData(List<String> cacheData) {
		this.cacheData = cacheData;
	}

	/** 还原为内存中的推荐缓存，按栏目类型解析各栏目数据 */
	public RecommendJSONCache toJSONCache() {
		RecommendJSONCache jsonCache = new RecommendJSONCache();
		jsonCache.setRecommendDTOList(recommendDTOList);
		List<Object> data = new ArrayList<Object>();
		if (cacheData != null) {
			for (int i = 0; i < cacheData.size(); i++) {
				String json = cacheData.get(i);
				Object item = null;
				// A slot stays null when its JSON is null, when the section list is missing or too
				// short, or when the ModelType has no mapped type. Null slots are still added, so
				// the indices keep lining up with the sections.
				if (json != null && recommendDTOList != null && i < recommendDTOList.size()) {
					TypeReference<?> type = typeOf(recommendDTOList.get(i).getModelType());
					if (type != null) {
						item = JSON.parseObject(json, type);
					}
				}
				data.add(item);
			}
		}
		jsonCache.setCacheData(data);
		return jsonCache;
	}

	private TypeReference<?> typeOf(int modelType) {
		// -2 maps to notice messages, -1 to daily items, 1 and 5 to album item lists, 2, 4, 6, 7
		// and 8 to album lists, and 3 to hot types. Any other value returns null, which leaves
		// that slot unparsed.
		switch (modelType) {
		case -2:
			return new NotifyMessageListType(this);
		case -1:
			return new GetDailyListType(this);
		case 1:
			return new BestAlbumItemListType(this);
		case 5:
			return new BestAlbumItemListTypeCopy(this);
		case 2:
		case 4:
		case 6:
		case 7:
		case 8:
			return new BestAlbumListType(this);
		case 3:
			return new HotTypeListType(this);
		default:
			return null;
		}
	}
}
