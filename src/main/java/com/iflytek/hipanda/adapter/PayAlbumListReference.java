/*
 * Type token for parsing a paid-album response into a List of BestAlbumDTO, tied to the callback
 * that made it.
 */
package com.iflytek.hipanda.adapter;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.BestAlbumDTO;

import java.util.List;

//json解析
class PayAlbumListReference extends TypeReference<List<BestAlbumDTO>> {
    final PayAlbumCallback callback;
    PayAlbumListReference(PayAlbumCallback outer) {
        callback = outer;
    }
}
