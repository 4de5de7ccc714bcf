// Stand-in for the iFlytek "sunflower" analytics header builder (com.iflytek.sunflower.e.a): a new,
// empty parameter set for the log header.
package com.iflytek.sunflower.e;

import android.content.Context;

public class a {

    public static d a(Context context) {
        return new d();
    }
}
