/*
 * Reuses the sleep package parsing for a user's collected items and changes only the URL, which
 * adds the given user id as uid.
 */
package com.iflytek.hipanda.platform.common.content;

import android.content.Context;

/**
 * 获取用户收藏
 */
public class UserCollectRequest extends SleepPackageRequest {

  private String userId;

  public UserCollectRequest(Context context, String userId) {
    super(context);
    this.userId = userId;
  }

  @Override
  protected String getUrl() {
    String url = "http://media-service.example/ResCategory/GetUserCollect?uid=" + this.userId;
    return url;
  }

}
