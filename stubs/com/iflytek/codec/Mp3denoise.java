// Stand-in for the iFlytek JNI noise suppressor (com.iflytek.codec.Mp3denoise). It does NOT remove noise:
// iFLY_NoiseProcess_Run copies the input samples to the output unchanged.
package com.iflytek.codec;

public class Mp3denoise {

    public static void init() {
    }

    public static void LSAReset() {
    }

    /** Copies len samples (at most what both arrays hold) from in to out. */
    public static void iFLY_NoiseProcess_Run(short[] in, int len, short[] out) {
        int n = Math.min(len, Math.min(in.length, out.length));
        System.arraycopy(in, 0, out, 0, n);
    }
}
