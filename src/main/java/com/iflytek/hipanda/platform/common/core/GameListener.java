/*
 * Routes HTTP responses to GameProgress by tag. Tags 1, 2, 4 and 5 pass the response text to
 * score, level and upload handlers, tag 6 passes getData for the icon download, and tags 8, 9 and
 * 16 update the over-percent value for games 1002, 1003 and 1004. Other tags are ignored, and an
 * error code is only logged.
 */
package com.iflytek.hipanda.platform.common.core;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.util.http.HttpResponse;
import com.iflytek.hipanda.platform.common.util.http.ResponseCallback;

class GameListener implements ResponseCallback {
  final GameProgress progress;

  GameListener(GameProgress progress) {
    this.progress = progress;
  }

  @Override
  public void process(int error) {
    DebugLog.LogD("GameInfo", "onError" + error);
  }

  @Override
  public void process(HttpResponse res, int reqeustId) {
    DebugLog.LogD("GameInfo", " tag = " + reqeustId);
    switch (reqeustId) {
      case 1:
        progress.handleScoreUpMsg(res.getText());
        break;
      case 2:
        progress.updateScores(res.getText());
        break;
      case 4:
        progress.updateLvCounts(res.getText());
        break;
      case 5:
        progress.uploadDone(res.getText());
        break;
      case 6:
        progress.doIconDownload(res.getData());
        break;
      case 8:
        progress.updateOverPercent("1002", res.getText());
        break;
      case 9:
        progress.updateOverPercent("1003", res.getText());
        break;
      case 16:
        progress.updateOverPercent("1004", res.getText());
        break;
      default:
        break;
    }

  }
}
