// Stand-in for the iFlytek MSC cloud SDK speech understander (com.iflytek.cloud.SpeechUnderstander). No
// recording or network: startUnderstanding "hears" the system property hipanda.speech.text (read at that
// moment) and calls the listener back on the main looper like the SDK does:
// onBeginOfSpeech, onVolumeChanged, onEndOfSpeech, onResult(result), where the result is the search XML of
// com.iflytek.msc.StandInEngine.searchXml (the text as one search keyword). When the property is unset or
// empty: onBeginOfSpeech, then onError(SpeechError 10118 = ErrorCode.MSP_ERROR_NO_DATA, "no speech").
package com.iflytek.cloud;

import android.content.Context;

import com.iflytek.msc.StandInEngine;

import java.util.HashMap;

public class SpeechUnderstander {

    private final HashMap<String, String> params = new HashMap<String, String>();
    private StandInEngine.Session session;

    private SpeechUnderstander() {
    }

    public static SpeechUnderstander createUnderstander(Context context, final InitListener listener) {
        if (listener != null) {
            StandInEngine.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return new SpeechUnderstander();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startUnderstanding(final SpeechUnderstanderListener listener) {
        cancel();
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
                    listener.onResult(new UnderstanderResult(StandInEngine.searchXml(text)));
                }
            });
        }
        s.finish();
        return ErrorCode.SUCCESS;
    }

    public boolean isUnderstanding() {
        return session != null && session.isActive();
    }

    public void stopUnderstanding() {
        // the stand-in has no recording to stop: the pending callbacks still arrive
    }

    public void cancel() {
        if (session != null) {
            session.cancel();
            session = null;
        }
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
