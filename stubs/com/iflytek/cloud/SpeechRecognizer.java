// Stand-in for the iFlytek MSC cloud SDK recognizer (com.iflytek.cloud.SpeechRecognizer). There is no
// recording or network: startListening "hears" the system property hipanda.speech.text (read at that
// moment) and calls the listener back on the main looper like the SDK does:
// onBeginOfSpeech, onVolumeChanged, onEndOfSpeech, onResult(result, isLast=true), where the result is
// the recognition XML of com.iflytek.msc.StandInEngine.dialogXml (questionXml, judging the answer, when the
// "xb" parameter asks a question: scn=question); a text of punctuation only (a noise) comes with no answer,
// which the app's NLPResult takes as "no match". When the property is unset or empty:
// onBeginOfSpeech, then onError(SpeechError 10118 = ErrorCode.MSP_ERROR_NO_DATA, "no speech").
// stopListening lets the pending result arrive; cancel drops the callbacks not yet delivered.
package com.iflytek.cloud;

import android.content.Context;

import com.iflytek.msc.StandInEngine;

import java.util.HashMap;

public class SpeechRecognizer {

    private static SpeechRecognizer recognizer;

    private final HashMap<String, String> params = new HashMap<String, String>();
    private StandInEngine.Session session;

    private SpeechRecognizer() {
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (recognizer == null) {
            recognizer = new SpeechRecognizer();
        }
        if (listener != null) {
            StandInEngine.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public static synchronized SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    static synchronized void release() {
        if (recognizer != null) {
            recognizer.cancel();
            recognizer = null;
        }
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        cancel();
        final String text = StandInEngine.heardText();
        final String xb = params.get("xb");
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
                    listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA));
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
                    listener.onResult(new RecognizerResult("question".equals(StandInEngine.param(xb, "scn"))
                            ? StandInEngine.questionXml(text, StandInEngine.param(xb, "answer"))
                            : StandInEngine.dialogXml(text)), true);
                }
            });
        }
        s.finish();
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        // the stand-in has no recording to stop: the pending callbacks still arrive
    }

    public void cancel() {
        if (session != null) {
            session.cancel();
            session = null;
        }
    }
}
