// Stand-in for an iFlytek "sunflower" analytics record (com.iflytek.sunflower.b.a): session start.
package com.iflytek.sunflower.b;

public class a {

    /** Session id. */
    public String a;
    /** Time stamp (ms). */
    public long b;
}
