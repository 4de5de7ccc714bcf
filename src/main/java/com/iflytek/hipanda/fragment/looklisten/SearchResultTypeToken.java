/*
 * Carries the List<BestAlbumItemDTO> type to fastjson so a search response is parsed into result
 * items; subclassing with a concrete type argument keeps the generic type available at runtime.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.List;

class SearchResultTypeToken extends TypeReference<List<BestAlbumItemDTO>>
{
	final SearchResultCallback parent;

	SearchResultTypeToken(SearchResultCallback listener)
	{
		parent = listener;
	}
}
