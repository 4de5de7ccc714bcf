/*
 * Single no-argument callback that GameRequest runs after a request succeeds or fails.
 */
package com.iflytek.hipanda.platform.common.content;

public interface CompletionListener {
  public void onComplete();
}
