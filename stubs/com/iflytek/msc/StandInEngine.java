// Stand-in for the native MSC speech engine behind the iFlytek SDK stand-ins (com.iflytek.cloud.*,
// com.iflytek.speech.*, com.iflytek.ui.*). Not an iFlytek class: shared plumbing of the stand-ins.
// "What the user said" is the system property hipanda.speech.text, read when a session starts; an unset
// or empty property means nobody spoke. Listener callbacks are posted one by one on the main looper,
// so a session can be cancelled between two callbacks.
package com.iflytek.msc;

import android.os.Handler;
import android.os.Looper;

public final class StandInEngine {

    /** System property holding the text the stand-in "hears". */
    public static final String TEXT_PROPERTY = "hipanda.speech.text";

    /** Volume reported once per session (the callers draw 0..20 volume levels). */
    public static final int VOLUME = 8;

    private StandInEngine() {
    }

    /** The text heard now, or null when the property is unset or empty. */
    public static String heardText() {
        String text = System.getProperty(TEXT_PROPERTY);
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        return text;
    }

    /**
     * Result of the recognizer sessions (xiaobao "plain_result" XML as parsed by NLPResult): the text is
     * the raw text and, as a chat ("dialog") answer, also the content the panda says back. A text without
     * words (only punctuation, as the recognizer gives for a noise) has no answer: raw text only, no result.
     */
    public static String dialogXml(String text) {
        String t = escapeXml(text);
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<nlp><rawtext>" + t + "</rawtext>"
                + (plain(text).isEmpty() ? "" : "<result><focus>dialog</focus><content>" + t + "</content></result>")
                + "</nlp>";
    }

    /**
     * Result of a question session (parameter scn=question with the expected answer=...): focus "question" and
     * qresult "true" when the text heard is the answer (spaces and punctuation aside), else "false".
     */
    public static String questionXml(String text, String answer) {
        boolean right = plain(text).equals(plain(answer));
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<nlp><rawtext>" + escapeXml(text) + "</rawtext>"
                + "<result><focus>question</focus><qresult>" + right + "</qresult></result></nlp>";
    }

    /**
     * The value of key=... in a comma-separated parameter string, or "" when absent; a comma or '=' escaped
     * with a backslash (as the old scene's Question writes them) belongs to the value.
     */
    public static String param(String params, String key) {
        if (params != null) {
            for (String part : params.split("(?<!\\\\),")) {
                if (part.startsWith(key + "=")) {
                    return part.substring(key.length() + 1).replace("\\,", ",").replace("\\=", "=");
                }
            }
        }
        return "";
    }

    private static String plain(String s) {
        return s.replaceAll("[\\s\\p{P}，。？！、]", "");
    }

    /** Result of the understander sessions: the text is one search keyword (item titletag). */
    public static String searchXml(String text) {
        String t = escapeXml(text);
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<nlp><rawtext>" + t + "</rawtext>"
                + "<search><item titletag=\"" + t + "\"/></search></nlp>";
    }

    public static String escapeXml(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    /** Runs the task later on the main looper. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** One listening session: its steps run in order on the main looper unless it is cancelled first. */
    public static final class Session {
        private volatile boolean cancelled;
        private volatile boolean active = true;

        public void post(final Runnable step) {
            StandInEngine.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        step.run();
                    }
                }
            });
        }

        /** Marks the session done once the steps posted before have run. */
        public void finish() {
            StandInEngine.post(new Runnable() {
                @Override
                public void run() {
                    active = false;
                }
            });
        }

        public void cancel() {
            cancelled = true;
            active = false;
        }

        public boolean isActive() {
            return active && !cancelled;
        }
    }
}
