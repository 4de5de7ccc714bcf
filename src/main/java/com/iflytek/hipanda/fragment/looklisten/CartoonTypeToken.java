/*
 * A fastjson type token that lets CartoonDataCallback parse the response into a typed
 * List<VideoDTO>.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.VideoDTO;

import java.util.List;

class CartoonTypeToken extends TypeReference<List<VideoDTO>> {
	final CartoonDataCallback listener;

	CartoonTypeToken(CartoonDataCallback listener) {
		this.listener = listener;
	}
}
