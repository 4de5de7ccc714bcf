// Stand-in for the iFlytek "sunflower" analytics collector (com.iflytek.sunflower.a_2): events go to
// android.util.Log only (no upload).
package com.iflytek.sunflower;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a(Context context) {
        return INSTANCE;
    }

    /** Records an event (id, label, extra values, duration in ms). */
    public void a(String id, String label, Map<String, String> values, long duration) {
        Log.d("Collector", "event " + id + " label=" + label + " values=" + values + " dur=" + duration);
    }
}
