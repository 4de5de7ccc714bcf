/*
 * Splits a braced resource tag from a square message into a resource id and a name.
 */
package com.iflytek.hipanda.pojo;

import java.io.Serializable;

/**
 * 广场消息内容中 {资源id,资源名称} 标记的资源（用户或录音）
 */
public class MessageResource implements Serializable {

	private static final long serialVersionUID = 4197710651842096330L;

	private String resId;
	private String resName;

	/**
	 * @param content 花括号内的内容 "资源id,资源名称"
	 */
	public MessageResource(String content) {
		// Splits at the first comma only: "12,a,b" gives id "12" and name "a,b". With no comma,
		// both fields take the whole content, and a null input leaves both null.
		int index = content == null ? -1 : content.indexOf(',');
		if (index >= 0) {
			resId = content.substring(0, index);
			resName = content.substring(index + 1);
		} else {
			resId = content;
			resName = content;
		}
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}
}
