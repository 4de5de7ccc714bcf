// Stand-in for the iFlytek "sunflower" analytics preferences (com.iflytek.sunflower.b_2).
package com.iflytek.sunflower;

import android.content.Context;
import android.content.SharedPreferences;

public class b_2 {

    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences("com.iflytek.sunflower", Context.MODE_PRIVATE);
    }
}
