package com.iflytek.hipanda.subject.teach;

import android.text.TextUtils;
import android.util.Log;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.RandomUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The questions and answers the user taught the panda: kept on the phone
 * (one item a line) and on the knowledge service, where items are added,
 * modified, deleted and fetched page by page. Results go to the listener.
 */
public class KnowledgeManage {
	private static final String TAG = "KnowledgeManage";
	private static final String URL = "http://api.example/service/knowledge.vc";
	private static final int PAGE_SIZE = 20;

	public enum OptionState {
		add, modify, delete, down
	}

	private static KnowledgeManage instance = null;

	private final ArrayList<KnowledgeHistory> historyList = new ArrayList<KnowledgeHistory>();
	private String savePath = null;
	private KnowledgeListener listener = null;
	private HttpRequest request = null;
	/** Items fetched from the service so far: where the next page starts. */
	private int index = 0;

	public static synchronized KnowledgeManage getInstance() {
		if (instance == null) {
			instance = new KnowledgeManage();
		}
		return instance;
	}

	/** Id of an item not yet known by the service. */
	public static String createTempId(long dateToken) {
		return "t" + dateToken;
	}

	/** @param dir the folder the list is kept in */
	public void setSavePath(String dir) {
		savePath = new File(dir, "knowledge_history").getPath();
	}

	/** The file the list is kept in. */
	public String getSavePath() {
		return savePath;
	}

	public void setListener(KnowledgeListener listener) {
		this.listener = listener;
	}

	public List<KnowledgeHistory> getHistoryList() {
		return historyList;
	}

	public int getIndex() {
		return index;
	}

	/** Reads the list kept on the phone. */
	public void loadHistoryList() {
		historyList.clear();
		index = 0;
		String text = savePath == null ? null : RandomUtil.readFile(savePath);
		if (text == null) {
			return;
		}
		for (String line : text.split("\n")) {
			KnowledgeHistory item = KnowledgeHistory.parse(line);
			if (item != null) {
				historyList.add(item);
				index++;
			}
		}
	}

	/** Fetches the next page of the user's items ({@link OptionState#down}). */
	public void request(OptionState state) {
		if (state != OptionState.down) {
			return;
		}
		String url = URL + "?op=down&uid=" + PandaApp.getUserInfo().getUid() + "&start=" + index + "&count="
				+ PAGE_SIZE;
		send(new HttpRequest(url, ""), state, null);
	}

	/** Adds, modifies or deletes {@code item} on the service; the list follows when it succeeded. */
	public void submit(OptionState state, KnowledgeHistory item) {
		StringBuilder data = new StringBuilder();
		try {
			data.append("op=").append(state.name());
			data.append("&uid=").append(PandaApp.getUserInfo().getUid());
			data.append("&id=").append(item.getId());
			data.append("&time=").append(item.getDate());
			data.append("&question=").append(URLEncoder.encode(item.getQuestion(), "utf-8"));
			data.append("&answer=").append(URLEncoder.encode(item.getAnswer(), "utf-8"));
			data.append("&public=").append(item.isPublic() ? 1 : 0);
		} catch (Exception e) {
			Log.w(TAG, "encode", e);
		}
		HttpRequest post = new HttpRequest(URL, data.toString());
		post.setMethod(HttpRequest.METHOD_POST);
		send(post, state, item);
	}

	/** The running request is given up. */
	public void cancel() {
		if (request != null) {
			request.cancel();
			request = null;
		}
	}

	private void send(HttpRequest r, final OptionState state, final KnowledgeHistory item) {
		cancel();
		request = r;
		r.send(new HttpCallback() {
			@Override
			public void onResult(HttpRequest req, int id) {
				request = null;
				boolean ok = false;
				try {
					JSONObject o = new JSONObject(req.getText());
					ok = "10000".equals(o.optString("retcode"));
					if (ok) {
						apply(state, item, o);
					}
				} catch (Exception e) {
					Log.w(TAG, "result of " + state + ": " + req.getText());
				}
				notifyResult(state, ok);
			}

			@Override
			public void onError(int errorCode) {
				request = null;
				notifyResult(state, false);
			}
		}, 0);
	}

	private void apply(OptionState state, KnowledgeHistory item, JSONObject o) throws Exception {
		switch (state) {
		case add:
			String id = o.optString("id");
			if (!TextUtils.isEmpty(id)) {
				item.setId(id);
			}
			historyList.add(0, item);
			index++;
			break;
		case modify:
			int pos = find(item.getId());
			if (pos >= 0) {
				historyList.set(pos, item);
			}
			break;
		case delete:
			pos = find(item.getId());
			if (pos >= 0) {
				historyList.remove(pos);
				index--;
			}
			break;
		case down:
			JSONArray items = o.optJSONArray("items");
			for (int i = 0; items != null && i < items.length(); i++) {
				KnowledgeHistory h = KnowledgeHistory.parse(items.getJSONObject(i).toString());
				if (h != null && find(h.getId()) < 0) {
					historyList.add(h);
				}
				index++;
			}
			break;
		}
	}

	private int find(String id) {
		for (int i = 0; i < historyList.size(); i++) {
			if (historyList.get(i).getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	private void notifyResult(OptionState state, boolean ok) {
		if (listener != null) {
			listener.onResult(state, ok);
		}
	}
}
