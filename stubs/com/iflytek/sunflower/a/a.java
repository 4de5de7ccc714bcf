// Stand-in for the iFlytek "sunflower" analytics configuration (com.iflytek.sunflower.a.a): b = appid,
// c = channel, d = JSON key of the event list, j = report the location, k = language.
package com.iflytek.sunflower.a;

public class a {

    public static String b = "";
    public static String c = "";
    public static String d = "event";
    public static boolean j = false;
    public static String k = "zh_cn";
}
