// Stand-in for the old iFlytek MSC speech API recognizer (com.iflytek.speech.f). No recording or network:
// a(...) (start listening) "hears" the system property hipanda.speech.text (read at that moment) and calls
// the listener back on the main looper: onBeginOfSpeech, onVolumeChanged, onEndOfSpeech, onResults with one
// entry (d.a = the recognition XML of com.iflytek.msc.StandInEngine.dialogXml, or questionXml judging the
// answer when the parameters ask a question: scn=question with its answer=...; score 100, isLast true), then
// onEnd(null). When the property is unset or empty: onBeginOfSpeech, then onEnd(SpeechError type 11
// "no speech", code 10118). f() (stop listening) lets the pending result arrive; c() (cancel) and d()
// (destroy) drop the callbacks not yet delivered.
package com.iflytek.speech;

import android.content.Context;

import com.iflytek.msc.StandInEngine;

import java.util.ArrayList;

public class f {

    /** Error type the app treats as "nobody spoke". */
    private static final int TYPE_NO_SPEECH = 11;
    /** MSC error code for "no speech data". */
    private static final int CODE_NO_DATA = 10118;

    private final String initParams;
    private StandInEngine.Session session;

    public f(Context context, String initParams) {
        this.initParams = initParams;
    }

    /** Starts listening. */
    public void a(final c listener, String grammarType, final String params, String grammar) {
        c();
        final String text = StandInEngine.heardText();
        StandInEngine.Session s = new StandInEngine.Session();
        session = s;
        s.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        if (text == null) {
            s.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEnd(new SpeechError(TYPE_NO_SPEECH, CODE_NO_DATA));
                }
            });
        } else {
            s.post(new Runnable() {
                @Override
                public void run() {
                    listener.onVolumeChanged(StandInEngine.VOLUME);
                }
            });
            s.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEndOfSpeech();
                }
            });
            s.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<d> results = new ArrayList<d>();
                    results.add(new d("question".equals(StandInEngine.param(params, "scn"))
                            ? StandInEngine.questionXml(text, StandInEngine.param(params, "answer"))
                            : StandInEngine.dialogXml(text), 100));
                    listener.onResults(results, true);
                }
            });
            s.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEnd(null);
                }
            });
        }
        s.finish();
    }

    /** Stops listening: the stand-in has no recording to stop, the pending callbacks still arrive. */
    public void f() {
    }

    /** Cancels the session. */
    public void c() {
        if (session != null) {
            session.cancel();
            session = null;
        }
    }

    /** Destroys the recognizer. */
    public void d() {
        c();
    }
}
