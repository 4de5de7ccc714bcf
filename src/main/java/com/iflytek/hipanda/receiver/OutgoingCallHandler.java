/*
 * Base callback for outgoing calls; onOutgoingCall does nothing unless a subclass overrides it.
 */
package com.iflytek.hipanda.receiver;

public abstract class OutgoingCallHandler {
	public void onOutgoingCall() {
	}
}
