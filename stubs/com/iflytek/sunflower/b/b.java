// Stand-in for an iFlytek "sunflower" analytics record (com.iflytek.sunflower.b.b): session end.
package com.iflytek.sunflower.b;

import java.util.ArrayList;

public class b {

    /** Session id. */
    public String a;
    /** Time stamp (ms). */
    public long b;
    /** Duration (ms). */
    public long c;
    /** Pages visited. */
    public ArrayList<String> d;
}
