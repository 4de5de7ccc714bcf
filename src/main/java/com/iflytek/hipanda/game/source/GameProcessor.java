/*
 * Runs one subject's challenge game. It fetches a level's questions from the game service into a
 * LevelInfoList and serializes that list to a file in the app's files. The constructor restores
 * the list from the file, or starts an empty one. loadLevel is guarded by a busy flag, replaces
 * the level's questions with the valid ones it receives, saves the whole list and then tells the
 * single listener.
 */
package com.iflytek.hipanda.game.source;

import android.content.Context;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.game.data.LevelInfoList;
import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The challenge game of a subject (1 poetry, 2 story, 3 math): fetches the
 * questions of a level from the game service and keeps the levels played
 * (with their stars) in the app's files.
 */
public class GameProcessor {
	private static final String LEVEL_URL = "http://game-service.example/service/games_level.vc?appid=YOUR_APP_ID";

	private final Context context;
	private final String gameId;
	private LevelInfoList levels;
	private SourceDataListener listener = null;
	private volatile boolean loading = false;

	public GameProcessor(Context context, int subject) {
		this.context = context;
		// Subject 1 maps to "1002", 2 to "1003", and any other value to "1004". The id goes into
		// both the request and the file name.
		this.gameId = subject == 1 ? "1002" : subject == 2 ? "1003" : "1004";
		// A missing or unreadable file yields null, and the game starts with empty levels.
		levels = restore();
		if (levels == null) {
			levels = new LevelInfoList();
		}
	}

	/** The levels of the game. */
	public LevelInfoList getDataManager() {
		return levels;
	}

	public LevelInfoList getLevelInfoList() {
		return levels;
	}

	public void setSourceDataListener(SourceDataListener listener) {
		this.listener = listener;
	}

	public boolean isLoading() {
		return loading;
	}

	/** Fetches the questions of {@code level}; the listener is told when done. */
	public void loadLevel(final int level) {
		// A second call while a level is loading is dropped without telling the listener.
		if (loading) {
			return;
		}
		loading = true;
		// Needs the app's user info, since the user id is part of the query.
		String url = LEVEL_URL + "&uid=" + PandaApp.getUserInfo().getUserId() + "&gid=" + gameId + "&level=" + level;
		new HttpRequest(url, "").send(new HttpCallback() {
			@Override
			public void onResult(HttpRequest r, int id) {
				loading = false;
				int state = SourceDataListener.STATE_LOAD_SUCEED;
				try {
					JSONArray games = new JSONObject(r.getText()).getJSONArray("games");
					// The level's old questions are cleared first, so reloading a level does not
					// duplicate them.
					levels.getLevelInfo(level).getQuestions().clear();
					for (int i = 0; i < games.length(); i++) {
						JSONObject g = games.getJSONObject(i);
						String qid = g.optString("qid");
						// An empty qid is passed as null.
						Question q = new Question(qid.length() == 0 ? null : qid, g.optString("question"),
								g.optString("answer"));
						// Questions that fail isValid are skipped.
						if (q.isValid()) {
							levels.addQuestion(level, q);
						}
					}
					// Saves after every successful load, so fetched questions are kept along with
					// the stars.
					save();
				} catch (Exception e) {
					state = SourceDataListener.STATE_LOAD_FAILED;
				}
				if (listener != null) {
					listener.onFinish(state);
				}
			}

			@Override
			public void onError(int errorCode) {
				loading = false;
				if (listener != null) {
					listener.onFinish(SourceDataListener.STATE_LOAD_FAILED);
				}
			}
		}, level);
	}

	private File file() {
		// Each game has its own file; with no context the game is neither saved nor restored.
		return context == null ? null : new File(context.getFilesDir(), "GameProc" + gameId);
	}

	/** Saves the levels (stars won) to the app's files. */
	public void save() {
		File f = file();
		if (f == null) {
			return;
		}
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
			out.writeObject(levels);
			out.close();
		} catch (Exception e) {
			// A file that could not be written is deleted, so a half-written one is never
			// restored.
			f.delete();
		}
	}

	private LevelInfoList restore() {
		File f = file();
		if (f == null || !f.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
			Object o = in.readObject();
			in.close();
			// Any other stored type counts as no saved data.
			return o instanceof LevelInfoList ? (LevelInfoList) o : null;
		} catch (Exception e) {
			return null;
		}
	}
}
