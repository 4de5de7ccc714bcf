package com.iflytek.hipanda.fragment.looklisten;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.List;

class SearchFragment$15$1 extends TypeReference<List<BestAlbumItemDTO>>
{
	final SearchFragmentClosure15 parent;

	SearchFragment$15$1(SearchFragmentClosure15 listener)
	{
		parent = listener;
	}
}
