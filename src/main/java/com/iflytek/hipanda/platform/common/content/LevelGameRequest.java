/*
 * Fetches quiz questions for one of three games and keeps per-game level progress on device
 * storage. The constructor maps the game type to a game id, restores a saved LevelInfoList from a
 * file named after that id or starts a new one, and loads the requested level. Parsed questions go
 * into the current level's question list, which hasItems checks instead of the base items list, so
 * the base guard stops new requests once questions exist. saveLevelInfo writes the whole list back
 * to the same file.
 */
package com.iflytek.hipanda.platform.common.content;

import android.content.Context;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.core.RequestParams;
import com.iflytek.hipanda.platform.common.data.LevelInfoList;
import com.iflytek.hipanda.platform.common.data.Question;
import com.iflytek.hipanda.platform.common.util.io.FileUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LevelGameRequest extends GameRequest {

  private Context        context  = null;
  private LevelInfoList  levelInfo = null;

  private String gameId = null;

  public LevelGameRequest(int gameType, int level, Context context) {
    this.context = context;
    // Types 1, 2 and 3 map to ids 1002, 1003 and 1004; any other type leaves gameId null, which
    // string concatenation turns into the text null in the file name and in the gid parameter.
    switch (gameType) {
      case 1:
        gameId = "1002";
        break;

      case 2:
        gameId = "1003";
        break;

      case 3:
        gameId = "1004";
        break;

      default:
        break;
    }

    // Runs after gameId is set, because the file name depends on it; if it yields null, a fresh
    // list takes its place.
    this.restoreLevelInfo();
    if (this.levelInfo == null) {
      this.levelInfo = new LevelInfoList();
    }
    this.levelInfo.loadLevelInfo(level);
  }

  public void addQuestion(Question q) {
    if (q != null) {
      levelInfo.getCurLevelInfo().getQuestions().add(q);
    }
  }

  public LevelInfoList getLevelInfo() {
    return levelInfo;
  }

  @Override
  public boolean hasItems() {
    DebugLog.LogD("GameProc", "mQuestions.size() = " + levelInfo.getCurLevelInfo().getQuestions().size());
    return levelInfo.getCurLevelInfo().getQuestions().size() > 0;
  }

  @Override
  protected String getRandomUrl() {
    String url = "http://game-service.example/service/games_random.vc?" + RequestParams.buildCommonQuery();
    DebugLog.LogD("url:" + url);
    return url;
  }

  @Override
  protected String getLevelUrl(int level) {
    String url = "http://game-service.example/service/games_level.vc?" + RequestParams.buildCommonQuery();
    // For game type 2 and level 3, the common parameters are followed by &gid=1003&level=3.
    url += "&gid=" + gameId + "&level=" + level;
    DebugLog.LogD("GameProc","level:" + level + "|url:" + url);
    return url;
  }

  @Override
  public boolean parseResponse(String response) throws JSONException {
    DebugLog.LogD("msg=" + response);
    JSONTokener jsonTokener = new JSONTokener(response);
    JSONObject o = new JSONObject(jsonTokener);
    if (o.has("games") == true) {
      JSONArray jsonArray = o.getJSONArray("games");
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);

        //获取本次题目
        String sqid = jsonObject.getString("qid");
        // getString throws when qid, question or answer is missing, which ends the parse with
        // earlier questions kept and, through the callback, counts as a failed request. Only
        // questions that pass isValid are added.
        sqid = sqid.equals("") ? null : sqid;
        Question question = new Question(sqid, jsonObject.getString("question"), jsonObject.getString("answer"));

        if (question.isValid()) {
          this.addQuestion(question);
        }
      }
      return true;
    }
    // A response without a games array still counts as parsed, so the callback marks the request
    // loaded with no questions added.
    return true;
  }

  public void saveLevelInfo() {
    if (context != null && levelInfo != null) {
      // The file sits in the app's private files directory and is named, for example, GameProc1002
      // for game type 1, with no separator before the id.
      String path = context.getFilesDir().getAbsolutePath() + File.separator + "GameProc";
      path += this.gameId;
      FileUtil.writeObject(path, levelInfo);
    }
  }

  public void restoreLevelInfo() {

    if (context != null) {
      String path = context.getFilesDir().getAbsolutePath() + File.separator + "GameProc";
      path += this.gameId;
      levelInfo = (LevelInfoList)FileUtil.readObject(path);
    }
  }
}
