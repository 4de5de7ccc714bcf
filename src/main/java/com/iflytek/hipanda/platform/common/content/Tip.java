/*
 * Holds one tip's text and a note, both starting as empty strings.
 */
package com.iflytek.hipanda.platform.common.content;

public class Tip {
	public String text = "";
	public String note = "";
}
