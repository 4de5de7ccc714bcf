/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.iflytek.hipanda.subject.score;

public interface ScoreCallback {
}
