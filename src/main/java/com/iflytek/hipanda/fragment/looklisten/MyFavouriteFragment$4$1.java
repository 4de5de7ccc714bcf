/*
 * Captures the generic type List<BestAlbumItemDTO> in a TypeReference subclass, so fastjson can
 * parse a JSON array into that list type.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.List;

 class  MyFavouriteFragment$4$1 extends TypeReference<List<BestAlbumItemDTO>> {

	 MyFavouriteFragment$4$1( final MyFavouriteFragment$4 parent) {
		this.parent = parent;
	}

	 final MyFavouriteFragment$4 parent;
}
