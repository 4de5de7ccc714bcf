/*
 * Passes HTTP results back to a GameRequest: an error code goes straight to onRequestFailed, while
 * a response is parsed, then the request is marked idle and loaded and its listener runs. Any
 * exception from parsing is handled like a failed request.
 */
package com.iflytek.hipanda.platform.common.content;

import com.iflytek.hipanda.platform.common.util.http.HttpResponse;
import com.iflytek.hipanda.platform.common.util.http.ResponseCallback;

class GameRequestCallback implements ResponseCallback {
  final GameRequest request;

  GameRequestCallback(GameRequest request) {
    this.request = request;
  }

  @Override
  public void process(int error) {
      request.onRequestFailed();
  }

  @Override
  public void process(HttpResponse res, int reqeustId) {

    try {
      request.parseResponse(res.getText());
      request.syncing = false;
      request.loaded = true;
      if(request.completionListener!=null){
        request.completionListener.onComplete();
      }

    } catch (Exception e) {
      e.printStackTrace();
      request.onRequestFailed();
    }
  }
}
