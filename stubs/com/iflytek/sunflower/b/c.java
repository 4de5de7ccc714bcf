// Stand-in for an iFlytek "sunflower" analytics record (com.iflytek.sunflower.b.c): error.
package com.iflytek.sunflower.b;

public class c {

    /** Session id. */
    public String a;
    /** Message. */
    public String b;
    /** Time stamp (ms). */
    public long c;
}
