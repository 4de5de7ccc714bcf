// Stand-in for the old iFlytek MSC speech API recognizer listener (com.iflytek.speech.c). The app's
// implementation (RecognizerAdapter) is not in the tree, so the method names here are the stand-in's own.
// Order of calls from com.iflytek.speech.f: onBeginOfSpeech, onVolumeChanged, onEndOfSpeech,
// onResults(results, isLast=true), onEnd(null); without speech: onBeginOfSpeech, onEnd(error).
package com.iflytek.speech;

import java.util.ArrayList;

public interface c {

    void onBeginOfSpeech();

    void onVolumeChanged(int volume);

    void onEndOfSpeech();

    void onResults(ArrayList<d> results, boolean isLast);

    /** error is null when the session ended normally. */
    void onEnd(SpeechError error);
}
