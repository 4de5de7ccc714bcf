// Stand-in for the Netroid HTTP library: ProGuard name `x` of com.duowan.mobile.netroid.RequestQueue, kept as an alias.
package com.duowan.mobile.netroid;

public class x extends RequestQueue {

    public x() {
        super();
    }

    public x(int threadPoolSize) {
        super(threadPoolSize);
    }
}
