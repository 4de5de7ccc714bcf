/*
 * GameProgress tracks play counts, pass counts, level counts and ratios for each game mode, plus
 * score and coin. These values are kept in the package's SharedPreferences and synced with a
 * server over HTTP. Mode numbers 1, 2 and 3 map to poetry, story and math, and the server gids
 * 1002, 1003 and 1004 map to the same three. Each request goes through HttpResponse with an
 * integer tag to the shared handler. Package-private methods such as updateScores take the
 * response text and apply it. The newScore flag ties the sync together: coin or score changes set
 * it, a successful upload clears it, uploads run only while it is set and downloads only while it
 * is clear. newPhoto gates icon requests the same way.
 */
package com.iflytek.hipanda.platform.common.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.PlatformHub;
import com.iflytek.hipanda.platform.common.util.http.HttpResponse;
import com.iflytek.hipanda.platform.common.util.http.ResponseCallback;
import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;
import com.iflytek.hipanda.subject.score.RulerManager;
import com.iflytek.hipanda.subject.score.ScoreSystemManage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GameProgress {
	
	/**
	 * Level counts default to 12. loadPrefs and the games-view response (through setLvCounts)
	 * overwrite them.
	 */
	public int storyLevelCount = 12;
	public int poetryLevelCount = 12;
	public int mathLevelCount = 12;
	
	public int storyPlays = 0;
	public int poetryPlays = 0;
	public int mathPlays = 0;

	public int storyPasses = 0;
	public int poetryPasses = 0;
	public int mathPasses = 0;

	/**
	 * Of the three ratios, only poetryRatio is saved and loaded, so storyRatio and mathRatio start
	 * at "0%" on every launch.
	 */
	public String poetryRatio = "0%";
	public String storyRatio = "0%";
	public String mathRatio = "0%";
	
	/**
	 * Score and coin start at 10 when nothing is saved.
	 */
	private int score = 10;
	private int coin = 10;
	
	public boolean newPhoto = false;
	public boolean newScore = false;
	
	public long firstLoadTime = 0;
	public int loadDays = 0;
	
	/**
	 * Receives the response of every request, together with the tag given at send time.
	 */
	private ResponseCallback handler = new GameListener(this);

	private Context context;

	public GameProgress(Context c) {
		context = c;
		loadPrefs();
	}
	
	/**
	 * Keys are a prefix plus the gid: pl_ for plays, pk_ for passes and tl_ for level counts.
	 * firstLoadTime falls back to the current time when it was never saved.
	 */
	public void loadPrefs(){
		String pkg = context.getPackageName();
		SharedPreferences prefs = context.getSharedPreferences(pkg, Context.MODE_PRIVATE);
		
		score = prefs.getInt("score", 10);
		coin = prefs.getInt("coin", 10);

		mathPlays = prefs.getInt("pl_1004", 0);
		poetryPlays = prefs.getInt("pl_1002", 0);
		storyPlays = prefs.getInt("pl_1003", 0);

		mathPasses = prefs.getInt("pk_1004", 0);
		storyPasses = prefs.getInt("pk_1003", 0);
		poetryPasses = prefs.getInt("pk_1002", 0);
		poetryRatio = prefs.getString("pk_1002_ratio", "0%");
		
		mathLevelCount = prefs.getInt("tl_1004", 12);
		poetryLevelCount = prefs.getInt("tl_1002", 12);
		storyLevelCount = prefs.getInt("tl_1003", 12);
		
		newPhoto = prefs.getBoolean("isnewphoto", false);
		newScore = prefs.getBoolean("isnewscore", false);
		
		firstLoadTime = prefs.getLong("firstloadtime", System.currentTimeMillis());
		loadDays = prefs.getInt("loaddays", 1);
	}
	
	/**
	 * commit writes synchronously on the calling thread.
	 */
	public void savePrefs(){
		String pkg = context.getPackageName();
		SharedPreferences prefs = context.getSharedPreferences(pkg, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putInt("score", score);
		editor.putInt("coin", coin);

		editor.putInt("pl_1004", mathPlays);
		editor.putInt("pl_1002", poetryPlays);
		editor.putInt("pl_1003", storyPlays);
		
		editor.putInt("tl_1004", mathLevelCount);
		editor.putInt("tl_1002", poetryLevelCount);
		editor.putInt("tl_1003", storyLevelCount);

		editor.putInt("pk_1004", mathPasses);
		editor.putInt("pk_1002", poetryPasses);
		editor.putString("pk_1002_ratio", poetryRatio);
		editor.putInt("pk_1003", storyPasses);
		
		editor.putBoolean("isnewphoto", newPhoto);
		editor.putBoolean("isnewscore", newScore);
		
		editor.putLong("firstloadtime", System.currentTimeMillis());
		editor.putInt("loaddays", loadDays);
		
		editor.commit();
	}
	
	/**
	 * Mode 1 is poetry, 2 is story and 3 is math; any other mode gives 0.
	 */
	public int getPlays(int modeGroup) {

		int plays = 0;

		switch (modeGroup) {
		case 1:
			plays = poetryPlays;
			break;

		case 2:
			plays = storyPlays;
			break;

		case 3:
			plays = mathPlays;
			break;

		default:
			break;
		}

		return plays;
	}

	/**
	 * Uses the same mode mapping as getPlays, but an unknown mode gives 1 instead of 0.
	 */
	public int getLevelCount(int modeGroup) {

		int plays = 1;

		switch (modeGroup) {
		case 1:
			plays = poetryLevelCount;
			break;

		case 2:
			plays = storyLevelCount;
			break;

		case 3:
			plays = mathLevelCount;
			break;

		default:
			break;
		}

		return plays;
	}
	
	public int getCoin(){
		return coin;
	}
	
	public int addCoin(int count){
		newScore = true;
		coin += count;
		return coin;
	}
	
	/**
	 * Coin is clamped at zero: with coin 5, spendCoin(8) leaves 0.
	 */
	public int spendCoin(int count){
		newScore = true;
		coin -= count;
		if (coin <= 0) coin = 0;
		return coin;
	}
	
	public int addScore(int count){
		newScore = true;
		score += count;
		return score;
	}
	
	public int getScore(){
		return score;
	}
	
	/**
	 * Every value is sent as a string, and the play counts go under gl_ keys plus the gid. The
	 * user id comes from the hub's tip store.
	 */
	private JSONObject getScoreUpJson() throws JSONException{
		JSONObject json = new JSONObject();
		json.put("ver", "10");
		json.put("uid", PlatformHub.getTipStore().getUserId());
		json.put("score", String.valueOf(score));
		json.put("coin", String.valueOf(coin));
		json.put("gl_1002", String.valueOf(poetryPlays));
		json.put("gl_1003", String.valueOf(storyPlays));
		json.put("gl_1004", String.valueOf(mathPlays));
		return json;
	}
	
	/**
	 * The server sends the numbers as strings. Every parseInt runs before applyServerScores is
	 * called, so a bad or missing field throws and nothing is applied. The arguments are ordered
	 * story (1003), poetry (1002), math (1004) to match the parameters.
	 */
	private void setScores(JSONObject jsonObject) throws JSONException {
		applyServerScores(Integer.parseInt(jsonObject.getString("score")),
				Integer.parseInt(jsonObject.getString("coin")),
				Integer.parseInt(jsonObject.getString("gl_1003")),
				Integer.parseInt(jsonObject.getString("gl_1002")),
				Integer.parseInt(jsonObject.getString("gl_1004")));
	}

	/**
	 * Entries with any other gid are skipped. If one entry fails, the entries before it have
	 * already been applied.
	 */
	private void setLvCounts(JSONObject jsonObject) throws JSONException{
		JSONArray gamesArray = jsonObject.getJSONArray("games");
		DebugLog.LogD("GameInfo", "begin:math:" + mathLevelCount + "poerty:" + poetryLevelCount + "story:" + storyLevelCount);
    	for (int i = 0;i < gamesArray.length();i++){
    		JSONObject gameObject = gamesArray.getJSONObject(i);
    		if (gameObject.get("gid").equals("1004")){
    			mathLevelCount = Integer.parseInt(gameObject.getString("lvcount"));
    		} else if (gameObject.get("gid").equals("1002")){
    			poetryLevelCount = Integer.parseInt(gameObject.getString("lvcount"));
    		} else if (gameObject.get("gid").equals("1003")){
    			storyLevelCount = Integer.parseInt(gameObject.getString("lvcount"));
    		}
    	}
    	DebugLog.LogD("GameInfo", "endmath:" + mathLevelCount + "poerty:" + poetryLevelCount + "story:" + storyLevelCount);
	}

	private String getRetcode(JSONObject jsonObject) throws JSONException {
		return jsonObject.getString("retcode");
	}

	private String getOverPercent(JSONObject jsonObject) throws JSONException {
		// optString returns an empty string when the key is absent, so a missing overPercent is
		// stored as "".
		return jsonObject.optString("overPercent");
	}

	private void requestPost(String url, String params, int tag) {
		DebugLog.LogD("GameInfo", " requestPost tag = " + tag + " url = " + url);
		HttpResponse response = new HttpResponse(url, params);
		response.setMethod(1);
		response.setRequest(url, params);
		response.execute(handler, tag);
	}

	private void requestGet(String url, int tag) {
		DebugLog.LogD("GameInfo", " requestGet tag = " + tag + " url = " + url);
		HttpResponse response = new HttpResponse(url, "");
		response.setMethod(0);
		response.setRequest(url, "");
		response.execute(handler, tag);
	}

	/**
	 * newScore is cleared only on retcode 10000 (case-insensitive). Any other code or bad JSON
	 * leaves it set, so the next uploadScores sends again.
	 */
	void handleScoreUpMsg(String js) {
		
		try {
			if (getRetcode(new JSONObject(new JSONTokener(js))).equalsIgnoreCase("10000")) {
				newScore = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Catches Exception, so a NumberFormatException from setScores is also logged and ignored.
	 * When the retcode matches, setScores updates the values, RulerManager is notified and the
	 * games view and PK lists are requested again, and then coins are synced through
	 * ScoreSystemManage.
	 */
	void updateScores(String js) {
		
		DebugLog.LogD("GameInfo", js);
		
		try {
			if (getRetcode(new JSONObject(new JSONTokener(js))).equalsIgnoreCase("10000")) {
				JSONObject jsonObject = new JSONObject(new JSONTokener(js));
				setScores(jsonObject);
				ScoreSystemManage.getInstance().synchroCoins();
				DebugLog.LogD("GameInfo", "seviceGameInfo: " + score + " " + coin);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty content is skipped, but it is still logged.
	 */
	void updateLvCounts(String content) {
		try {
			if (!TextUtils.isEmpty(content)) {
				JSONObject jsonObject = new JSONObject(new JSONTokener(content));
				setLvCounts(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugLog.LogD("GameInfo", content);
	}
	
	/**
	 * Responses for any other gid are ignored.
	 */
	void updateOverPercent(String gid, String content){
		try {
			String overPercent = getOverPercent(new JSONObject(new JSONTokener(content)));
			DebugLog.LogD("GameInfo", getOverPercent(new JSONObject(new JSONTokener(content))));
			
			if (gid.equals("1004")) {
				mathRatio = overPercent;
			} else if (gid.equals("1002")) {
				poetryRatio = overPercent;
			} else if (gid.equals("1003")) {
				storyRatio = overPercent;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * newPhoto is cleared only on retcode 10000, which lets requestIcon run again.
	 */
	final void uploadDone(String js) {

		DebugLog.LogD("GameInfo", js);
		
		try {
			if (getRetcode(new JSONObject(new JSONTokener(js))).equalsIgnoreCase("10000")) {
				newPhoto = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	void doIconDownload(byte[] data) {

		DebugLog.LogD("GameInfo", "resultOptionIconDownload " + data.length);

		if (ScreenUtil.decodeBitmap(data) == null) {

		}
	}
	
	/**
	 * Sends only when the user id is valid and there are unsent changes. If building the JSON
	 * fails, nothing is sent.
	 */
	public void uploadScores() {
		if (PlatformHub.getTipStore().isUserIdValid() && newScore) {
			String up = null;
			try {
				JSONObject json = getScoreUpJson();
				up = json.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (up != null)
				requestPost("http://media.example/service/scoreup.vc", up, 1);
		}
	}
	
	/**
	 * Runs only while newScore is clear, so server values can't replace local changes that were
	 * not uploaded yet.
	 */
	public void downloadScores(){
		if (PlatformHub.getTipStore().isUserIdValid() && !newScore) {
			String down = "http://media.example/service/scoredown.vc?"
					+ RequestParams.buildCommonQuery();
			DebugLog.LogD("GameInfo", down);
			requestGet(down, 2);
		}
	}
	
	public void requestGamesView(){
		String down = "http://media.example/service/games_view.vc?" + buildGamesQuery();
		DebugLog.LogD("GameInfo", down);
		requestGet(down, 4);
	}
	
	/**
	 * Mode 3 maps to 1004, 1 to 1002 and 2 to 1003. Any other mode falls back to 1004.
	 */
	public void requestPkForMode(int mode){
		String gid = "1004";
		if (mode == 3){
			gid = "1004";
		} else if (mode == 1){
			gid = "1002";
		} else if (mode == 2){
			gid = "1003";
		}
		requestPkList(gid);
	}
	
	/**
	 * Tags differ by gid: 1004 uses 16, 1002 uses 8 and 1003 uses 9. An unknown gid keeps tag 8
	 * with 0 plays. The mode's play count is sent as the level.
	 */
	public void requestPkList(String gid){
		int plays = 0;
		
		int requestTag = 8;
		
		if (gid.equals("1004")) {
			plays = mathPlays;
			requestTag = 16;
		} else if (gid.equals("1002")) {
			plays = poetryPlays;
		} else if (gid.equals("1003")) {
			plays = storyPlays;
			requestTag = 9;
		}
		
		String down = "http://games.example/Game/GetPoetryPk?" + buildPkQuery(gid, plays, score);
		DebugLog.LogD("GameInfo", down);
		requestGet(down, requestTag);
	}
	
	/**
	 * For example, gid "1002", level 5 and score 30 give the common query followed by
	 * "&level=5&score=30&gid=1002".
	 */
	public String buildPkQuery(String gid, int level, int score) {
		String query = RequestParams.buildCommonQuery();
		query += "&level=" + level;
		query += "&score=" + score;
		query += "&gid=" + gid;
		return query;
	}
	
	public String buildUserQuery() {
		String message = "uid=" + PlatformHub.getTipStore().getUserId();
		message += "&ver=10";
		return message;
	}
	
	public String buildGamesQuery() {
		String message = "uid=" + PlatformHub.getTipStore().getUserId();
		message += "&gver=10";
		message += "&umid=" + PlatformHub.getTipStore().getLocationType();
		message += "&ver=10";
		return message;
	}
	
	/**
	 * Skipped while newPhoto is set.
	 */
	public void requestIcon(){
		if (PlatformHub.getTipStore().isUserIdValid() && !newPhoto){
			try {
				requestGet("http://games.example/User/GetIcon?" + buildUserQuery(), 6);
				DebugLog.LogD("GameInfo", "http://games.example/User/GetIcon?" + buildUserQuery());
			} catch (Exception e){
				e.printStackTrace();
			}
		}	
	}
	
	public void uploadProgress(){
		DebugLog.LogD("GameInfo", "uploadGameInfo()");
		uploadScores();
	}
	
	public void syncProgress() {
		DebugLog.LogD("GameInfo", "downloadGameInfo()");
		downloadScores();
		requestIcon();
	}
	
	/**
	 * Uses the same mode mapping as getPlays. The new count is kept in memory only until savePrefs
	 * runs.
	 */
	public void incrementPlays(int playMode){
		switch (playMode){
		case 1:
			poetryPlays++;
			break;
		case 2:
			storyPlays++;
			break;
		case 3:
			mathPlays++;
			break;
		default:
			break;
		}
	}
	
	public String getRatio(int mode) {
		String ratio = "0%";
		switch (mode){
		case 1:
			ratio = poetryRatio;
			break;
		case 2:
			ratio = storyRatio;
			break;
		case 3:
			ratio = mathRatio;
			break;
		default:
			break;
		}
		return ratio;
	}
	
	/**
	 * Local values are overwritten, RulerManager gets a message with what = 1, and then the games
	 * view and all three PK lists are requested with the new score and play counts.
	 */
	private void applyServerScores(int score, int coin, int storyPlays, int poetryPlays, int mathPlays) {
		this.score = score;
		this.coin = coin;
		this.storyPlays = storyPlays;
		this.poetryPlays = poetryPlays;
		this.mathPlays = mathPlays;
		
		Message msg = new Message();
		msg.what = 1;
		RulerManager.getInstance().handleMessage(msg);
		
		requestGamesView();
		requestPkList("1004");
		requestPkList("1002");
		requestPkList("1003");
	}
}
