/*
 * Single-method callback that runs when a spoken passage finishes.
 */
package com.iflytek.hipanda.component;

/**
 * 熊宝说完一段话（{@link Talker#playTextWithCallback}）后的回调
 */
public interface PlayOverListener {

	void onPlayOver();
}
