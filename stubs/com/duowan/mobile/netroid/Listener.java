// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid.Listener): the request callbacks; they are
// declared in its supertype p (the obfuscated name of the same class), see p.java.
package com.duowan.mobile.netroid;

public abstract class Listener<T> extends p<T> {

    public Listener() {
    }
}
