/*
 * Passes HTTP outcomes to a RequestTask: an error code calls reset, and a response is parsed
 * before the task is marked idle and finished and its listener runs. An exception while parsing
 * also ends in reset, leaving finished false.
 */
package com.iflytek.hipanda.platform.common.content;

import com.iflytek.hipanda.platform.common.util.http.HttpResponse;
import com.iflytek.hipanda.platform.common.util.http.ResponseCallback;

class RequestTaskCallback implements ResponseCallback {
  final RequestTask task;

  RequestTaskCallback(RequestTask request) {
    this.task = request;
  }

  @Override
  public void process(int error) {
    task.reset();
  }

  @Override
  public void process(HttpResponse res, int reqeustId) {

    try {
      task.parseResponse(res.getText());
      task.busy = false;
      task.finished = true;
      if(task.listener!=null){
        task.listener.onComplete();
      }

    } catch (Exception e) {
      e.printStackTrace();
      task.reset();
    }
  }
}
