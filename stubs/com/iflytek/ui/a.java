// Stand-in for the old iFlytek MSC speech API recognizer dialog (com.iflytek.ui.a): a plain Dialog. No
// recording or network: show() "hears" the system property hipanda.speech.text (read at that moment) and,
// on the main looper, reports the results (one entry, d.a = the text itself, score 100), then the end
// (null error), then dismisses itself. When the property is unset or empty it reports the end with
// SpeechError type 11 "no speech", code 10118. cancel() drops the callbacks not yet delivered.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.msc.StandInEngine;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.d;

import java.util.ArrayList;

public class a extends Dialog {

    private static final int TYPE_NO_SPEECH = 11;
    private static final int CODE_NO_DATA = 10118;

    private b listener;
    private StandInEngine.Session session;

    public a(Context context, String initParams) {
        super(context);
    }

    /** Sets the engine ("sms" = dictation) and its parameters. */
    public void a(String engine, String params, String grammar) {
    }

    /** Sets the listener. */
    public void a(b listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (session != null) {
            session.cancel();
        }
        final b l = listener;
        final String text = StandInEngine.heardText();
        StandInEngine.Session s = new StandInEngine.Session();
        session = s;
        if (l != null) {
            if (text == null) {
                s.post(new Runnable() {
                    @Override
                    public void run() {
                        l.a(new SpeechError(TYPE_NO_SPEECH, CODE_NO_DATA));
                    }
                });
            } else {
                s.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<d> results = new ArrayList<d>();
                        results.add(new d(text, 100));
                        l.a(results);
                    }
                });
                s.post(new Runnable() {
                    @Override
                    public void run() {
                        l.a((SpeechError) null);
                    }
                });
            }
        }
        s.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
        s.finish();
    }

    @Override
    public void cancel() {
        if (session != null) {
            session.cancel();
            session = null;
        }
        super.cancel();
    }
}
