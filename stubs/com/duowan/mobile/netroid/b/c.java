// Stand-in for the Netroid HTTP library: ProGuard name `b.c` of com.duowan.mobile.netroid.request.StringRequest,
// kept as an alias (method 1 = POST sends getParams() form-encoded).
package com.duowan.mobile.netroid.b;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.request.StringRequest;

public class c extends StringRequest {

    public c(String url, p<String> listener) {
        super(url, listener);
    }

    public c(int method, String url, p<String> listener) {
        super(method, url, listener);
    }
}
