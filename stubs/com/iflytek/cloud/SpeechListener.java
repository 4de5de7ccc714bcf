// Stand-in for the iFlytek MSC cloud SDK generic session listener (com.iflytek.cloud.SpeechListener), used
// only by the in-tree DataUploader copy.
package com.iflytek.cloud;

public interface SpeechListener {

    /** error is null when the session succeeded. */
    void onCompleted(SpeechError error);
}
