/*
 * fastjson type token for Map<String, String>, so parse calls keep the generic key and value
 * types.
 */
package com.iflytek.hipanda.common;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

class StringMapTypeReference extends TypeReference<Map<String, String>>
{

}
