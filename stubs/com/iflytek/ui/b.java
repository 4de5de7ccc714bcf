// Stand-in for the old iFlytek MSC speech API recognizer-dialog listener (com.iflytek.ui.b).
package com.iflytek.ui;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.d;

import java.util.ArrayList;

public interface b {

    /** End of the session; error is null when it ended normally. */
    void a(SpeechError error);

    /** Results. */
    void a(ArrayList<d> results);
}
