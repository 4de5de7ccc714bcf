/*
 * Passes the ChildShowDTO type to fastjson so a stored JSON string parses into that class.
 */
package com.iflytek.hipanda.application;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.childshow.cache.ChildShowDTO;

class ChildShowCacheTypeRef extends TypeReference<ChildShowDTO> {

    ChildShowCacheTypeRef() {
         super();
    }
}
