/*
 * Type token for parsing the cartoon response into a List of BestAlbumItemDTO; it keeps the
 * callback that created it.
 */
package com.iflytek.hipanda.adapter;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.List;

//卡通动画item  json解析
class CartoonItemListReference extends TypeReference<List<BestAlbumItemDTO>> {

    final CartoonCallback callback;
    CartoonItemListReference(CartoonCallback outer) {
        callback = outer;

    }

}
