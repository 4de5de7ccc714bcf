/*
 * Single no-argument callback that RequestTask runs after a fetch succeeds or fails.
 */
package com.iflytek.hipanda.platform.common.content;

public interface ResultListener {
  public void onComplete();
}
