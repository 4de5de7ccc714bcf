/*
 * Callback that receives the id of the item an event fires for.
 */
package com.iflytek.hipanda.common;

public interface IMusicBarEvent {

	void fireEvent(String id);

}
