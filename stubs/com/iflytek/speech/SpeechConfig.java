// Stand-in for the old iFlytek MSC speech API audio/voice settings (com.iflytek.speech.SpeechConfig):
// fixed defaults (16 kHz, voice "xiaoyan", speed/volume 50, pitch 50, no background sound).
package com.iflytek.speech;

public class SpeechConfig {

    /** Recognition sample rate. */
    public static int a() {
        return 16000;
    }

    /** Synthesis sample rate. */
    public static int c() {
        return 16000;
    }

    /** Voice name. */
    public static String d() {
        return "xiaoyan";
    }

    /** Pitch. */
    public static int e() {
        return 50;
    }

    /** Speed. */
    public static String f() {
        return "50";
    }

    /** Volume. */
    public static String g() {
        return "50";
    }

    /** Background sound. */
    public static String h() {
        return "0";
    }
}
