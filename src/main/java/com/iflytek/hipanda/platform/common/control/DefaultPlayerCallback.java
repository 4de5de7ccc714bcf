/*
 * Implements the empty PlayerCallback interface, keeping only its owning PlayController.
 */
package com.iflytek.hipanda.platform.common.control;

class DefaultPlayerCallback implements PlayerCallback{
	final PlayController owner;
	DefaultPlayerCallback(PlayController owner) {
		this.owner = owner;
	}

}
