package com.iflytek.hipanda.subject.teach;

import org.json.JSONObject;

/**
 * A question and its answer taught to the panda: id (a temporary one until
 * the server gave its id, "0" for the "load more" row), time, and whether it
 * is shared with everybody. Its text form (one line of JSON) is how the list
 * is kept on the phone.
 */
public class KnowledgeHistory {
	private String id;
	private long date;
	private String question;
	private String answer;
	private boolean isPublic;

	public KnowledgeHistory(String id, long date, String question, String answer, boolean isPublic) {
		this.id = id;
		this.date = date;
		this.question = question;
		this.answer = answer;
		this.isPublic = isPublic;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getDate() {
		return date;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public boolean isPublic() {
		return isPublic;
	}

	/** The item of a line written by {@link #toString()}, or null. */
	public static KnowledgeHistory parse(String line) {
		try {
			JSONObject o = new JSONObject(line);
			return new KnowledgeHistory(o.getString("id"), o.optLong("time"), o.optString("question"),
					o.optString("answer"), o.optBoolean("public", true));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String toString() {
		try {
			JSONObject o = new JSONObject();
			o.put("id", id);
			o.put("time", date);
			o.put("question", question);
			o.put("answer", answer);
			o.put("public", isPublic);
			return o.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
