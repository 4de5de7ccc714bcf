/*
 * Type token for parsing the daily-content response into a List of GetDailyDTO; it keeps the
 * callback that created it.
 */
package com.iflytek.hipanda.adapter;

import com.alibaba.fastjson.TypeReference;
import com.iflytek.hipanda.pojo.GetDailyDTO;

import java.util.List;

/**
 * 天天充电  json解析
 */
class DayFuelListReference extends TypeReference<List<GetDailyDTO>> {
    final DayDayFuelCallback callback;
    DayFuelListReference(DayDayFuelCallback outer) {
        callback = outer;
    }
}
