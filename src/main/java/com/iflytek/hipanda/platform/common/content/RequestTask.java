/*
 * Base for a one-shot HTTP fetch that fills an items list. start refuses while busy or when items
 * already exist; otherwise it marks the task started and busy and sends the URL from getUrl with
 * RequestTaskCallback. On a response the callback runs parseResponse, clears busy, sets finished
 * and notifies the ResultListener; on an error or a parse failure, reset clears busy and notifies
 * the same listener.
 */
package com.iflytek.hipanda.platform.common.content;

import android.content.Context;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.util.http.HttpResponse;
import com.iflytek.hipanda.platform.common.util.http.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 数据请求封装
 * 
 */

public class RequestTask {
  protected boolean          canRequest = true;
  protected volatile boolean busy    = false;
  protected volatile boolean finished   = false;
  protected ResultListener   listener     = null;
  protected HttpResponse     request     = null;
  // 请求标识
  private int                tag        = 0;

  protected ArrayList<Object> items      = new ArrayList<Object>();

  private RequestTask parent;

  private Context context;

  /**
   * Returns the live list that parseResponse fills.
   */
  public ArrayList<Object> getItems() {
    return this.items;
  }

  public RequestTask(Context context) {
    this.context = context;
    parent = null;
  }

  protected ResponseCallback callback   = new RequestTaskCallback(this);

  public boolean hasItems() {
    return items.size() > 0;
  }

  // 是否已经执行过请求
  private boolean            started;

  public boolean start() {

    // 如果正在同步，直接返回
    if (busy || this.hasItems()) {
      return false;
    }
    this.started = true;

    busy = true;

    DebugLog.LogD("request url = " + getUrl());
    request = new HttpResponse(getUrl(), "");
    request.setTag(tag);
    request.send(callback);
    return true;
  }

  public boolean parseResponse(String msg) throws JSONException {
    return true;
  }


  /**
   * Used as the failure path: finished stays false, so a listener can tell failure from success.
   */
  public void reset() {
    busy = false;
    this.notifyListener();
  }

  protected String getUrl() {
    return "";
  }



  public void setListener(ResultListener compl) {
    listener = compl;
  }

  public void notifyListener() {
    if (listener != null) {
      listener.onComplete();
    }
  }
}
