// Stand-in for a device-info helper shipped under com.baidu.location.b (used only by BodyDef's analytics
// header code): device id (ANDROID_ID), carrier name, last location (none) and channel (none).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class b {

    /** Device id. */
    public static String b(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Carrier name. */
    public static String c(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /** Last known location: none in the stand-in. */
    public static Location d(Context context) {
        return null;
    }

    /** Distribution channel: none in the stand-in. */
    public static String f(Context context) {
        return "";
    }
}
