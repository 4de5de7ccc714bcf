// Stand-in for the iFlytek MSC device-info helper (com.iflytek.msc.d.a): the device and app facts as a
// parameter set (keys os.*, app.*, net.mac); a lists extra keys, one per row.
package com.iflytek.msc.d;

import android.content.Context;
import android.os.Build;

public class a {

    public static String[][] a = {
            {"os.manufact"}, {"os.model"}, {"os.product"}, {"os.display"}
    };

    public static com.iflytek.b.a a(Context context) {
        com.iflytek.b.a info = new com.iflytek.b.a();
        info.a("os.system", "Android");
        info.a("os.release", Build.VERSION.RELEASE);
        info.a("os.version", String.valueOf(Build.VERSION.SDK_INT));
        info.a("os.manufact", Build.MANUFACTURER);
        info.a("os.model", Build.MODEL);
        info.a("os.product", Build.PRODUCT);
        info.a("os.display", Build.DISPLAY);
        if (context != null) {
            info.a("app.pkg", context.getPackageName());
        }
        return info;
    }
}
