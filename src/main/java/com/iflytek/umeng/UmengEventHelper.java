/*
 * Wraps MobclickAgent: sendEvent forwards a context and event id unchanged, and buildDeviceInfo
 * builds a JSON string holding a MAC and a device identifier, returning null if any step throws.
 */
package com.iflytek.umeng;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class UmengEventHelper {

    public static void sendEvent(Context context, String eventId) {

        MobclickAgent.onEvent(context, eventId);
    }

    public static String buildDeviceInfo(Context context) {

        String res = null;

        try {

            JSONObject json = new JSONObject();

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            String mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();

            json.put("mac", mac);

            // device_id falls back in this order: the telephony device id, then the MAC, then
            // ANDROID_ID. The raw MAC was already stored under the mac key before the variable was
            // reused.
            if (!TextUtils.isEmpty(deviceId)) {

                mac = deviceId;
            }

            if (TextUtils.isEmpty(mac)) {

                mac = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", mac);

            res = json.toString();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return res;
    }

}
