/*
 * Base for a one-shot game content HTTP request guarded by two flags. requestLevel or
 * requestRandom refuses to start while a request is in flight or items are already held; otherwise
 * it sets syncing, builds a URL from an overridable method and sends it with GameRequestCallback.
 * That callback calls parseResponse, clears syncing, sets loaded and notifies the listener, or
 * sends failures to onRequestFailed. Subclasses supply the URLs and the parsing, since the base
 * returns empty URLs and parses nothing.
 */
package com.iflytek.hipanda.platform.common.content;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.util.http.HttpResponse;
import com.iflytek.hipanda.platform.common.util.http.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;

public class GameRequest {
  protected boolean                 active  = true;
  protected volatile boolean        syncing = false;
  protected volatile boolean        loaded  = false;
  protected CompletionListener      completionListener = null;
  protected HttpResponse            currentRequest     = null;
  // 请求标识
  private int                       requestType        = 0;
  // 随机模式
  private boolean                   randomMode;

  protected ArrayList<Object> items = new ArrayList<Object>();

  private GameRequest parent;

  
  public GameRequest(){
    parent = null;
  }
  /**
   * Field initialisers run before the constructor body, so this callback exists by the time any
   * constructor finishes.
   */
  protected ResponseCallback        callback = new GameRequestCallback(this);

  /**
   * The listener is cleared too, so a response that still arrives after cancel updates the flags
   * but notifies nobody.
   */
  public void cancel() {
    if (currentRequest != null) {
      currentRequest.cancel();
    }
    syncing = false;
    completionListener = null;
  }

  public boolean isSyncing() {
    DebugLog.LogD(getClass().toString() + " isSyning = " + syncing);
    return syncing;
  }

  public boolean hasItems() {
    return items.size() > 0;
  }

  public boolean isLoaded() {
    return loaded;
  }

  /**
   * Returns false without sending while a request is pending or items exist. Tag 0 is set here,
   * and GameRequestCallback does not read the tag.
   */
  public boolean requestLevel(int level) {
    if (syncing || this.hasItems()) {
      return false;
    }

    syncing = true;

    DebugLog.LogD("request url = " + getLevelUrl(level));
    currentRequest = new HttpResponse(getLevelUrl(level), "");
    currentRequest.setTag(0);
    currentRequest.send(callback);
    return true;
  }

  public boolean requestRandom() {

    // 如果正在同步，直接返回
    if (syncing || this.hasItems()) {
      return false;
    }
    randomMode = true;

    syncing = true;

    DebugLog.LogD("request url = " + getRandomUrl());
    currentRequest = new HttpResponse(getRandomUrl(), "");
    currentRequest.setTag(requestType);
    currentRequest.send(callback);
    return true;
  }


  public boolean parseResponse(String msg) throws JSONException {

    return true;
  }

  /**
   * loaded is left as it was, so a listener can use isLoaded or hasItems to tell success from
   * failure.
   */
  public void onRequestFailed(){
    syncing = false;
    notifyCompletion();
  }


  protected String getRandomUrl(){
    return "";
  }

  protected String getLevelUrl(int level){
    return "";
  }

  public void setCompletionListener(CompletionListener compl) {
    completionListener = compl;
  }

  public void notifyCompletion() {
    if (completionListener != null) {
      completionListener.onComplete();
    }
  }
}
