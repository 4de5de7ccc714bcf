/*
 * Fetches a list of media entries, turning each object in the top-level JSON array into a PlayItem
 * added to the inherited items list. The URL is fixed and carries no user parameters.
 */
package com.iflytek.hipanda.platform.common.content;

import android.content.Context;

import com.iflytek.hipanda.platform.common.data.PlayItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SleepPackageRequest extends RequestTask {
  
  public SleepPackageRequest(Context context) {
    super(context);
  }

  @Override
  protected String getUrl() {
    String url = "http://media-service.example/ResCategory/GetSleepPackageItem";
    return url;
  }


  @Override
  public boolean parseResponse(String msg) throws JSONException {
    JSONTokener jsonTokener = new JSONTokener(msg);
    // The response must be a JSON array; an object or malformed text throws JSONException, which
    // the callback turns into a reset.
    JSONArray array = new JSONArray(jsonTokener);
    int c = array.length();
    for(int i=0;i<c;i++){
      PlayItem bean = parseItem(array.getJSONObject(i));
      this.items.add(bean);
    }
    return true;
  }

  private PlayItem parseItem(JSONObject json) throws JSONException {
    // Name and ResUrl are required and throw when absent; the other fields use opt getters, which
    // give an empty string or false for a missing key.
    String name  = json.getString("Name");
    String resurl = json.getString("ResUrl");
    // The constructor gets fixed values, among them 2 first and 12 as a string; name and resUrl
    // are then also set directly on the fields.
    PlayItem media = new PlayItem("2",resurl, name, "", "", "", null, String.valueOf(12), false);
    media.name = name;
    media.guid = json.optString("Guid");
    media.resUrl = resurl;
    media.picImgUrl = json.optString("PicImgUrl");
    media.bannerImgUrl = json.optString("BannerImgUrl");
    media.isCollect = json.optBoolean("IsCollect");
    media.fileType = json.optString("FileType");
    media.resTimeLength = json.optString("ResTimeLength");
    media.pname = json.optString("PName");
    media.pid = json.optString("PId");
    media.words = json.optString("Words");
    media.shareUrl = json.optString("ShareUrl");
    media.isNeedScore = json.optBoolean("IsNeedScore");
    media.isNeedMoney = json.optBoolean("IsNeedMoney");
    media.userIsExchange = json.optBoolean("UserIsExchange");
    media.userIsBuy = json.optBoolean("UserIsBuy");
    return media;
  }
}
