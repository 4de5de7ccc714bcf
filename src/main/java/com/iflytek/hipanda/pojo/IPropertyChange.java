/*
 * Listener that DownloadTask calls with the changed field's name and the task itself.
 */
package com.iflytek.hipanda.pojo;

public interface IPropertyChange {
	public void SendPropertyChangeEvent(String filedname, Object obj);
}
