/*
 * Builds the shared query string: uid and umid come from the tip store's user id and location
 * type, followed by a fixed appid and ver=10.
 */
package com.iflytek.hipanda.platform.common.core;

import com.iflytek.hipanda.platform.PlatformHub;

public class RequestParams {

  public static String buildCommonQuery() {
    // 添加公共参数：用户ID等
    String query = "uid=" + PlatformHub.getTipStore().getUserId();
    query += "&appid=YOUR_APP_ID";
    query += "&umid=" + PlatformHub.getTipStore().getLocationType();
    query += "&ver=10";
    return query;
  }
}
