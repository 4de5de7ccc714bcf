// Stand-in for the Umeng feedback SDK (com.umeng.fb.model.Reply): one message of a feedback
// conversation (its text, and whether a sync has sent it yet).
package com.umeng.fb.model;

public class Reply {
	private final String content;
	boolean sent;

	public Reply(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
