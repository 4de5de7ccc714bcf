// Stand-in for an iFlytek "sunflower" analytics record (com.iflytek.sunflower.b.d): event.
package com.iflytek.sunflower.b;

import java.util.Map;

public class d {

    /** Event id. */
    public String a;
    /** Label. */
    public String b;
    /** Extra values. */
    public Map<String, String> c;
    /** Duration (ms). */
    public long d;
    /** Time stamp (ms). */
    public long e;
}
