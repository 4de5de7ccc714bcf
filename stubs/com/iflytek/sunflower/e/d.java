// Stand-in for the iFlytek "sunflower" analytics parameter set (com.iflytek.sunflower.e.d): ordered
// key/value pairs.
package com.iflytek.sunflower.e;

import java.util.LinkedHashMap;
import java.util.Map;

public class d {

    private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

    public void a(String key, String value) {
        values.put(key, value);
    }

    public Map<String, String> a() {
        return values;
    }
}
