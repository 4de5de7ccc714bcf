// Stand-in for the iFlytek MSC Base64 helper (com.iflytek.msc.c.d): android.util.Base64 without line
// breaks (NO_WRAP).
package com.iflytek.msc.c;

import android.util.Base64;

public class d {

    /** Encodes to Base64 text. */
    public static String a(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Decodes Base64 text given as bytes; throws IllegalArgumentException on bad input. */
    public static byte[] b(byte[] base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }
}
