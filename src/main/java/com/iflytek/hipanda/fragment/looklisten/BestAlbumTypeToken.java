/*
 * A fastjson type token that lets BestAlbumDataCallback parse the JSON response into a typed
 * List<BestAlbumDTO> rather than raw JSON objects.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.BestAlbumDTO;

import java.util.List;

class BestAlbumTypeToken extends TypeReference<List<BestAlbumDTO>> {
	final BestAlbumDataCallback listener;

	BestAlbumTypeToken(BestAlbumDataCallback listener) {
		this.listener = listener;
	}
}
