// Stand-in for the old iFlytek MSC speech API result entry (com.iflytek.speech.d): a = text, b = score,
// c = extra key/value maps.
package com.iflytek.speech;

import java.util.ArrayList;
import java.util.HashMap;

public class d {

    public String a;
    public int b;
    public ArrayList<HashMap<String, String>> c = new ArrayList<HashMap<String, String>>();

    public d() {
    }

    public d(String text, int score) {
        this.a = text;
        this.b = score;
    }
}
