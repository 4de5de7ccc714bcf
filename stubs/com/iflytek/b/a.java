// Stand-in for the iFlytek MSC parameter set (com.iflytek.b.a, "HashParam"): ordered key/value pairs that
// read and print as "key=value,key=value". Null values are not stored.
package com.iflytek.b;

import java.util.LinkedHashMap;
import java.util.Map;

public class a {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    public a() {
    }

    /** Parses "key=value,key=value" (a key without '=' gets an empty value). */
    public a(String text) {
        if (text == null) {
            return;
        }
        for (String pair : text.split(",")) {
            int eq = pair.indexOf('=');
            String key = (eq < 0 ? pair : pair.substring(0, eq)).trim();
            String value = eq < 0 ? "" : pair.substring(eq + 1).trim();
            if (key.length() > 0) {
                params.put(key, value);
            }
        }
    }

    /** Puts, replacing an existing value. */
    public void a(String key, String value) {
        a(key, value, true);
    }

    /** Puts; with replace false an existing value is kept. */
    public void a(String key, String value, boolean replace) {
        if (key == null || value == null) {
            return;
        }
        if (replace || !params.containsKey(key)) {
            params.put(key, value);
        }
    }

    /** Copies key from src when src has it. */
    public void a(a src, String key) {
        if (src != null) {
            a(key, src.a(key));
        }
    }

    /** The value, or null. */
    public String a(String key) {
        return params.get(key);
    }

    /** The value as a boolean ("true"/"1"), or def when absent. */
    public boolean a(String key, boolean def) {
        String value = params.get(key);
        if (value == null) {
            return def;
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** A copy. */
    public a b() {
        a copy = new a();
        copy.params.putAll(params);
        return copy;
    }

    public Map<String, String> c() {
        return params;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
